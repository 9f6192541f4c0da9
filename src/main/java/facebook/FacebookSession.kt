package facebook

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import androidx.core.content.FileProvider
import java.io.File
import thirdparty.ThirdPartyCallback
import thirdparty.ThirdPartyConfig

/**
 * Shares to the Facebook app with ACTION_SEND intents (text, image, link).
 */
class FacebookSession : ThirdPartyConfig {

    override fun clear() {
    }

    override fun shareText(context: Context?, msg: String, thumbPath: String?, scene: Int?, callback: ThirdPartyCallback?) {
        send(context, Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, msg), callback)
    }

    override fun shareBitmap(context: Context?, bmp: Bitmap, msg: String?, scene: Int?, callback: ThirdPartyCallback?) {
        context ?: return
        // The bitmap is first saved to the device's image store, and the returned content URI
        // string is parsed for sharing.
        val uri = Uri.parse(MediaStore.Images.Media.insertImage(context.contentResolver, bmp, "", null))
        shareUri(context, uri, msg, scene, callback)
    }

    override fun shareFile(context: Context?, imageFile: File, authority: String, msg: String?, scene: Int?, callback: ThirdPartyCallback?) {
        context ?: return
        // The authority must match a FileProvider declared by the app, or getUriForFile throws.
        shareUri(context, FileProvider.getUriForFile(context, authority, imageFile), msg, scene, callback)
    }

    override fun shareUri(context: Context?, imageUri: Uri, msg: String?, scene: Int?, callback: ThirdPartyCallback?) {
        val intent = Intent(Intent.ACTION_SEND).setType("image/*").putExtra(Intent.EXTRA_STREAM, imageUri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        send(context, intent, callback)
    }

    /** Facebook takes only the link from a text share; title, text and thumbnail come from the page itself. */
    fun shareWebPage(
        context: Context?, title: String?, text: String?, pageUrl: String, thumbPath: String?, logoImg: Bitmap?,
        scene: Int?, callback: ThirdPartyCallback?
    ) {
        send(context, Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, pageUrl), callback)
    }

    private fun send(context: Context?, intent: Intent, callback: ThirdPartyCallback?) {
        context ?: return
        intent.setPackage("com.facebook.katana")
        // A non-Activity context needs NEW_TASK to start an activity.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
        // Success here means only that the intent was started; a null context returns earlier
        // without calling back.
        callback?.onSuccess("facebook")
    }
}
