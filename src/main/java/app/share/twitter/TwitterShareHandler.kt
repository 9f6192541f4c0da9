/*
 * Sends images, text and page links to the Twitter app through ACTION_SEND intents aimed at its
 * package. shareBitmap stores the bitmap in MediaStore and shareFile resolves a FileProvider Uri,
 * and both then pass that Uri to shareUri. shareText and shareWebPage build text-only intents
 * instead. Every path launches through startActivityForResultCompat when the context resolves to a
 * BaseActivity; otherwise it uses plain startActivity.
 */
package app.share.twitter

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import androidx.core.content.FileProvider
import com.obrodex.stock.base.BaseActivity
import com.obrodex.stock.utils.ActivityUtils2
import java.io.File
import java.io.FileNotFoundException
import java.net.URL
import thirdparty.ThirdPartyCallback
import thirdparty.ThirdPartyConfig

class TwitterShareHandler : ThirdPartyConfig {

    override fun clear() {
    }

    @Throws(FileNotFoundException::class)
    override fun shareBitmap(
        context: Context?,
        bmp: Bitmap,
        msg: String?,
        scene: Int?,
        callback: ThirdPartyCallback?
    ) {
        // With a null context nothing happens and the callback is never invoked.
        context?.apply {
            // insertImage returns null when the MediaStore insert fails, and that case reaches the
            // caller as FileNotFoundException.
            val uri: Uri = Uri.parse(
                MediaStore.Images.Media.insertImage(
                    contentResolver, bmp, "", null
                ) ?: throw FileNotFoundException()
            )
            shareUri(this, uri, msg, callback = callback)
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
        context?.apply {
            // authority must match a FileProvider declared for the app whose paths cover
            // imageFile, or getUriForFile throws.
            val uri: Uri = FileProvider.getUriForFile(this, authority, imageFile)
            shareUri(this, uri, msg, callback = callback)
        }
    }

    override fun shareUri(
        context: Context?,
        imageUri: Uri,
        msg: String?,
        scene: Int?,
        callback: ThirdPartyCallback?
    ) {
        val share = Intent()
        // The Twitter app is granted read access to the content Uri before the intent is sent.
        context?.grantUriPermission("com.twitter.android", imageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        share.setAction(Intent.ACTION_SEND)
        share.putExtra(Intent.EXTRA_TEXT, msg)

        //分享文字和链接：
        share.setType("text/plain")

        //分享图片
        share.putExtra(Intent.EXTRA_STREAM, imageUri)
        // This replaces the text/plain type set above, so the intent goes out as image/jpeg
        // carrying both the text and the stream extras.
        share.setType("image/jpeg")
        share.setPackage("com.twitter.android")
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)

        val activity = ActivityUtils2.getActivity(context)
        if (activity is BaseActivity) {
            // The result code and data are ignored, so onSuccess fires whenever the launched
            // activity returns, including when the user backs out.
            activity.startActivityForResultCompat(share) { _, _ ->
                callback?.onSuccess("twitter")
            }
        } else {
            // Without a BaseActivity no result is observed, so onCancel is reported right after
            // launching.
            context?.startActivity(share)
            callback?.onCancel("twitter")
        }
    }

    override fun shareText(
        context: Context?,
        msg: String,
        thumbPath: String?,
        scene: Int?,
        callback: ThirdPartyCallback?
    ) {
        val share = Intent().apply {
            //指定intent的action
            action = Intent.ACTION_SEND
            //设置intent文本送的内容
            putExtra(Intent.EXTRA_TEXT, msg)
            //指定intent的内容类型
            type = "text/plain"
            //指定intent类型的包名
            setPackage("com.twitter.android")
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        }

        val activity = ActivityUtils2.getActivity(context)
        if (activity is BaseActivity) {
            activity.startActivityForResultCompat(share) { _, _ ->
                callback?.onSuccess("twitter")
            }
        } else {
            context?.startActivity(share)
            callback?.onCancel("twitter")
        }
    }

    fun shareWebPage(
        context: Context?,
        title: String?,
        text: String?, pageUrl: String, thumbPath: String?, logoImg: Bitmap?, scene: Int?, callback: ThirdPartyCallback?
    ) {
        // When both are given, title takes precedence over text.
        val share = buildShareIntent(title ?: text, pageUrl)
        val activity = ActivityUtils2.getActivity(context)
        if (activity is BaseActivity) {
            activity.startActivityForResultCompat(share) { _, _ ->
                callback?.onSuccess("twitter")
            }
        } else {
            context?.startActivity(share)
            callback?.onCancel("twitter")
        }
    }


    private fun buildShareIntent(text: String?, pageUrl: String): Intent {
        // A malformed pageUrl makes the URL constructor throw; the link is then omitted and only
        // the text is shared.
        var shareUrl: URL? = null
        try {
            shareUrl = URL(pageUrl)
        } catch (ignored: Throwable) {
            shareUrl = null
        }

        val shareTwittText = StringBuilder()
        if (text != null && text.length > 0) {
            shareTwittText.append(text)
        }
        // Example: text Hi with a valid URL gives Hi, a space, then the URL. Null text gives the
        // URL alone, and an invalid URL leaves Hi followed by a trailing space.
        if (shareTwittText.length > 0) {
            shareTwittText.append(' ')
        }
        if (shareUrl != null) shareTwittText.append(shareUrl)
        val share = Intent(Intent.ACTION_SEND).apply {
            putExtra(Intent.EXTRA_TEXT, shareTwittText.toString())
            type = "text/plain"
            setPackage("com.twitter.android")
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        }

        return share
    }
}
