/*
 * Builds DingTalk share requests for bitmaps, text, image URIs, files and web pages, and sends
 * them through the held API. Every method wraps a media object in a DDMediaMessage and a
 * SendMessageToDD.Req; when api is null nothing is sent. Text and web page shares can attach a
 * thumbnail capped at thumbMaxBytes. That thumbnail is loaded in the context's lifecycleScope when
 * the context is a LifecycleOwner, and otherwise the message goes out at once. After every send
 * attempt, the callback receives onCancel with "dingtalk", whatever sendReq returned.
 */
package app.dingtalk

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.android.dingtalk.share.ddsharemodule.IDDShareApi
import com.android.dingtalk.share.ddsharemodule.message.DDImageMessage
import com.android.dingtalk.share.ddsharemodule.message.DDMediaMessage
import com.android.dingtalk.share.ddsharemodule.message.DDTextMessage
import com.android.dingtalk.share.ddsharemodule.message.DDWebpageMessage
import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD
import text.TextUtil
import java.io.File
import java.io.FileNotFoundException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import thirdparty.ThirdPartyCallback
import thirdparty.ThirdPartyConfig
import thirdparty.ThirdPartyUtils

class DingTalkSession(private var api: IDDShareApi?) :
    ThirdPartyConfig {
    private val shareName = "DingtalkShare"
    private val titleMaxLength = 512
    private val descMaxLength = 1024
    /**
     * 32 * 1024 = 32768 bytes, the cap for text and web page thumbnails.
     */
    private val thumbMaxBytes = 32 * 1024L
    /**
     * Byte cap passed to compressToMaxSize for full bitmap shares.
     */
    private val imageMaxBytes = 419430L


    override fun clear() {

    }

    fun getApi(): IDDShareApi? {
        return api
    }

    override fun shareBitmap(
        context: Context?,
        bmp: Bitmap,
        msg: String?,
        scene: Int?,
        callback: ThirdPartyCallback?
    ) {
        //初始化一个 DDImageMessage 并设置图片数据
        val image = DDImageMessage(ThirdPartyUtils.compressToMaxSize(bmp, imageMaxBytes))
        // The bitmap is recycled right after compression, so callers must not use bmp after this
        // call.
        bmp.recycle()
        //构造一个待发送的消息对象
        val mediaMessage = DDMediaMessage()
        mediaMessage.mMediaObject = image
        //构造一个发送请求
        val req = SendMessageToDD.Req()
        req.mMediaMessage = mediaMessage
        // The callback below fires even when api is null and nothing was sent.
        api?.sendReq(req)

        callback?.onCancel("dingtalk")
    }

    override fun shareText(
        context: Context?,
        msg: String,
        thumbPath: String?,
        scene: Int?,
        callback: ThirdPartyCallback?
    ) {
        // Both the immediate path and the coroutine path call this, so each sends the same
        // message, with thumb only set when present.
        val onThumb: (ByteArray?) -> Unit = { thumb ->
            //初始化消息内容
            val textMessage = DDTextMessage()
            textMessage.mText = msg
            val mediaMessage = DDMediaMessage(textMessage)

            if (thumb != null) mediaMessage.mThumbData = thumb

            //构造一个请求对象
            val req = SendMessageToDD.Req()
            req.mMediaMessage = mediaMessage
            api?.sendReq(req)

            callback?.onCancel("dingtalk")
        }

        val scope: CoroutineScope? = (context as? LifecycleOwner)?.lifecycleScope
        // With no path, no LifecycleOwner context or a cancelled scope, the text is sent right
        // away without a thumbnail.
        if (thumbPath.isNullOrEmpty() || scope == null || !scope.isActive) {
            onThumb(null)
            return
        }

        // The launch is tied to the owner's lifecycle: if it is destroyed before the thumbnail is
        // ready, nothing is sent and the callback never fires.
        scope.launch {
            val bitmap = ThirdPartyUtils.loadThumbToBitmap(thumbPath)
            val thumb = ThirdPartyUtils.compressToMaxSize(bitmap, thumbMaxBytes)
            onThumb(thumb)
        }
    }

    override fun shareUri(
        context: Context?,
        imageUri: Uri,
        msg: String?,
        scene: Int?,
        callback: ThirdPartyCallback?
    ) {
        // With a null context nothing is sent and the callback is not called.
        context?.let { ct ->
            val req = SendMessageToDD.Req()
            val imageMessage = DDImageMessage()
            imageMessage.mImageUri = imageUri
            req.mMediaMessage = DDMediaMessage(imageMessage)
            api?.sendReq(req)
            callback?.onCancel("dingtalk")
        }
    }

    @Throws(FileNotFoundException::class)
    override fun shareFile(
        context: Context?,
        imageFile: File,
        authority: String,
        msg: String?,
        scene: Int?,
        callback: ThirdPartyCallback?
    ) {
        // getUriForFile throws IllegalArgumentException unless authority matches a declared
        // FileProvider and the file lies under its configured paths.
        context?.let { ct ->
            val uri = FileProvider.getUriForFile(ct, authority, imageFile)
            shareUri(ct, uri, msg, callback = callback)
        }
    }

    fun shareWebPage(
        context: Context?,
        title: String?,
        text: String?,
        pageUrl: String,
        thumbPath: String?,
        logoImg: Bitmap?,
        scene: Int?,
        callback: ThirdPartyCallback?
    ) {
        // Builds the web page message once the thumbnail bytes are known; the content is text as
        // given, only the title is truncated.
        val onThumb: (ByteArray?) -> Unit = { thumbData ->
            val thumbObj = DDWebpageMessage()
            thumbObj.mUrl = pageUrl
            val msg = DDMediaMessage()
            msg.mMediaObject = thumbObj

            val safeTitle = when {
                // A blank title falls back to text, for example title "  " and text "Hello" gives
                // "Hello", truncated to 512 characters.
                title != null && !TextUtil.isBlank(title) -> TextUtil.truncate(title, titleMaxLength)
                // A single space keeps the title non-empty when both inputs are null or truncate
                // returns null.
                text != null -> TextUtil.truncate(text, titleMaxLength) ?: " "
                else -> " "
            }
            msg.mTitle = safeTitle
            msg.mContent = text
            if (thumbData != null) {
                msg.mThumbData = thumbData
            }

            val req = SendMessageToDD.Req()
            req.mMediaMessage = msg
            api?.sendReq(req)
            callback?.onCancel("dingtalk")
        }

        val scope: CoroutineScope? = (context as? LifecycleOwner)?.lifecycleScope
        if (thumbPath.isNullOrEmpty() || scope == null || !scope.isActive) {
            // Without a usable thumbnail path the logo is compressed instead, skipped if already
            // recycled since its pixels can no longer be read.
            val logoThumb = logoImg
                ?.takeIf { !it.isRecycled }
                ?.let { ThirdPartyUtils.compressToMaxSize(it, thumbMaxBytes) }

            onThumb(logoThumb)
            return
        }

        // A thumbnail path takes priority, and logoImg is ignored on this branch.
        scope.launch {
            val bitmap = ThirdPartyUtils.loadThumbToBitmap(thumbPath)
            val thumb = ThirdPartyUtils.compressToMaxSize(bitmap, thumbMaxBytes)
            onThumb(thumb)
        }
    }
}
