/*
 * Sends text, image and web page messages through an IWXAPI and reports start, success or failure
 * to a ThirdPartyCallback. Each share entry stores its callback in a shared field and builds a
 * WXMediaMessage inside a SendMessageToWX.Req. It then hands the request to sendWithCallback,
 * which calls sendReq. Uri and file shares decode to a Bitmap and pass it to shareBitmap. Text and
 * web page shares may first load a thumbnail in the context's lifecycle scope.
 */
package share

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import java.io.File
import java.io.FileNotFoundException
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import thirdparty.ThirdPartyCallback
import thirdparty.ThirdPartyConfig
import thirdparty.ThirdPartyUtils

class WxShareService(private var api: IWXAPI?) : ThirdPartyConfig {

    companion object {
        /**
         * The limit passed to compressToMaxSize: 0.4 * 1024 * 1024 = 419430.4, which toLong
         * truncates to 419430.
         */
        private const val THUMB_LIMIT = (0.4 * 1024 * 1024).toLong()
    }

    /**
     * Each share call overwrites this field, so sendWithCallback reports to whichever caller
     * stored it last.
     */
    private var callback: ThirdPartyCallback? = null

    /**
     * 生成唯一的事务ID，用于微信API请求的识别
     * @param type 事务类型前缀（如 "text", "img"）
     * @return 带时间戳的事务ID
     */
    private fun createTransaction(type: String?): String {
        // A null or empty type gives only the millisecond digits; otherwise the type is the
        // prefix, so "img" at millis 123 gives "img123".
        return if (type.isNullOrEmpty()) {
            System.currentTimeMillis().toString()
        } else {
            type + System.currentTimeMillis()
        }
    }

    /**
     * 发送微信API请求，并通过回调返回结果
     * @param req 微信发送消息请求
     */
    private fun sendWithCallback(req: SendMessageToWX.Req) {
        // The sendReq boolean is the only result reported: false maps to onFailure with code -1,
        // and true maps to onSuccess right away.
        callback?.onStart("wx")
        val success = api!!.sendReq(req)
        if (!success) {
            callback?.onFailure("wx", -1, "sendReq failed")
        } else {
            callback?.onSuccess("wx")
        }
    }

    /**
     * 构建并发送图片Bitmap
     */
    override fun shareBitmap(
        context: Context?,
        bmp: Bitmap,
        msg: String?,
        scene: Int?,
        callback: ThirdPartyCallback?
    ) {
        // The callback is stored before the API check; with no API, only notifyReinitNeeded is
        // called and nothing is sent.
        this.callback = callback
        if (api == null) {
            ThirdPartyUtils.notifyReinitNeeded(callback)
            return
        }

        val imgObj = WXImageObject(ThirdPartyUtils.compressToMaxSize(bmp, THUMB_LIMIT))

        val media = WXMediaMessage()
        media.mediaObject = imgObj

        val req = SendMessageToWX.Req()
        req.transaction = createTransaction("img")
        req.message = media
        if (scene != null) {
            req.scene = scene
        }

        sendWithCallback(req)
    }

    /**
     * 构建并发送文本消息
     *
     * @param context 上下文对象
     * @param msg 文本内容
     * @param thumbPath 缩略图路径（可选）
     * @param scene 分享场景
     * @param cb 回调接口
     */
    override fun shareText(
        context: Context?,
        msg: String,
        thumbPath: String?,
        scene: Int?,
        cb: ThirdPartyCallback?
    ) {
        this.callback = cb
        if (api == null) {
            ThirdPartyUtils.notifyReinitNeeded(cb)
            return
        }

        // Both paths send through this one builder: it runs at once with null, or in the coroutine
        // with the loaded thumbnail. The message text also serves as the description.
        val sendTextReq: (ByteArray?) -> Unit = { thumbData ->
            val textObj = WXTextObject(msg)
            val media = WXMediaMessage().apply {
                mediaObject = textObj
                description = msg
                thumbData.let { this.thumbData = it }
            }
            val req = SendMessageToWX.Req().apply {
                transaction = createTransaction("text")
                this.message = media
                if (scene != null) {
                    this.scene = scene
                }
            }
            sendWithCallback(req)
        }

        // 有可用的生命周期作用域时异步加载缩略图，否则不带缩略图直接发送
        val scope = (context as? LifecycleOwner)?.lifecycleScope
        // If the context is not a LifecycleOwner or its scope is inactive, thumbPath is ignored
        // and the text is sent at once. Otherwise the send happens in the coroutine after
        // shareText has returned.
        if (scope == null || !scope.isActive) {
            sendTextReq(null)
        } else {
            scope.launch {
                val thumb = ThirdPartyUtils.scaleThumb(thumbPath)
                sendTextReq(thumb)
            }
        }
    }

    /**
     * 根据 Uri 读取 Bitmap 后发送
     */
    @Throws(FileNotFoundException::class)
    override fun shareUri(
        context: Context?,
        imageUri: Uri,
        msg: String?,
        scene: Int?,
        callback: ThirdPartyCallback?
    ) {
        this.callback = callback
        if (context != null) {
            // With a null context the call does nothing and the callback is never notified. use
            // closes the stream after decoding.
            val isr = context.contentResolver.openInputStream(imageUri)
            val bmp = isr.use { BitmapFactory.decodeStream(it) }
            shareBitmap(context, bmp, msg, scene, callback)
        }
    }

    /**
     * 根据 File 获取图片 Uri 后发送
     */
    @Throws(FileNotFoundException::class)
    override fun shareFile(
        context: Context?,
        imageFile: File,
        authority: String,
        msg: String?,
        scene: Int?,
        callback: ThirdPartyCallback?
    ) {
        this.callback = callback
        if (context != null) {
            // getUriForFile throws IllegalArgumentException for a file outside the paths
            // configured for that authority.
            val imageUri = FileProvider.getUriForFile(
                context, authority,
                imageFile
            )
            shareUri(context, imageUri, msg, scene, callback)
        }
    }

    /**
     * 分享网页
     * @param context 上下文对象
     * @param title 标题
     * @param text 文本内容
     * @param pageUrl 网页链接
     * @param thumbPath 缩略图路径
     * @param logoImg Logo图标
     * @param scene 分享场景
     * @param cb 回调接口
     */
    fun shareWebPage(
        context: Context?,
        title: String?,
        text: String?,
        pageUrl: String,
        thumbPath: String?,
        logoImg: Bitmap?,
        scene: Int?,
        cb: ThirdPartyCallback?
    ) {
        this.callback = cb
        if (api == null) {
            ThirdPartyUtils.notifyReinitNeeded(cb)
            return
        }

        val sendWithThumb: (ByteArray?) -> Unit = { thumbData ->
            val webObj = WXWebpageObject(pageUrl)
            val media = WXMediaMessage().apply {
                mediaObject = webObj
                thumbData.let { this.thumbData = it }
                // A non-blank title is cut to 512 characters; otherwise the text is cut to 512, or
                // a single space is used. For example, title "  " with a null text gives " ".
                this.title = when {
                    !title.isNullOrBlank() -> title.take(512)
                    else -> text?.take(512) ?: " "
                }
            }
            media.description = if (text.isNullOrEmpty()) " " else text.take(1024)

            val req = SendMessageToWX.Req().apply {
                if (scene != null) {
                    this.scene = scene
                }
                this.message = media
            }
            sendWithCallback(req)
        }

        val scope = (context as? LifecycleOwner)?.lifecycleScope
        // The branches are tried in order. A thumbnail path only counts when the scope is active.
        // Otherwise a logo that is present and not recycled is used, and failing that the page is
        // sent without a thumbnail.
        when {
            // 需要加载缩略图
            !thumbPath.isNullOrEmpty() && scope != null && scope.isActive -> {
                scope.launch {
                    val thumb = ThirdPartyUtils.scaleThumb(thumbPath)
                    sendWithThumb(thumb)
                }
            }
            // Logo转字节
            logoImg != null && !logoImg.isRecycled -> {
                sendWithThumb(ThirdPartyUtils.toPngBytes(logoImg, false))
            }
            else -> {
                sendWithThumb(null)
            }
        }
    }

    /**
     * 清空资源
     */
    override fun clear() {
        // After this, the shares that check the API call notifyReinitNeeded instead of sending.
        api = null
        callback = null
    }

    fun clearCallback() {
        // Only the callback is dropped, so the API stays usable for the next share.
        callback = null
    }

    fun getCallback(): ThirdPartyCallback? {
        return callback
    }
}
