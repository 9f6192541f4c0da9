/*
 * Shares through the system chooser titled with R.string.share. Text goes out as text/plain, and
 * an image file goes out as a content Uri from FileUtil with read permission granted. A bitmap is
 * first written to a JPEG in the cache, then shared as a file.
 */
package app.image

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import app.bus.AppConfig
import com.obrodex.planner.R
import com.obrodex.stock.utils.FileUtil
import java.io.File
import java.io.FileOutputStream

/**
 * 系统分享（"更多"渠道）：文字、图片文件、位图，以及分享文案的拼接。
 */
object ShareHelper {

    /** 分享文案：标题、描述、链接、附加内容依次换行，空项跳过 */
    fun buildShareText(title: String?, desc: String?, url: String?, extra: String?): String =
        listOf(title, desc, url, extra).filter { !it.isNullOrBlank() }.distinct().joinToString("\n")

    fun shareText(activity: Activity, text: String) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, text)
        startChooser(activity, intent)
    }

    fun shareImage(activity: Activity, imageFile: File, text: String? = null) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "image/*"
        intent.putExtra(Intent.EXTRA_STREAM, FileUtil.getUriForFile(imageFile, activity))
        if (text != null) intent.putExtra(Intent.EXTRA_TEXT, text)
        // Lets the receiving app open the content Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startChooser(activity, intent)
    }

    /** 位图先写入缓存目录的 share/ 下，再按图片文件分享 */
    fun shareBitmap(activity: Activity, text: String?, bitmap: Bitmap) {
        // A millisecond timestamp in the name gives each share its own file; nothing here deletes
        // older ones.
        val file = File(File(AppConfig.getCacheDir(), "share"), "share-${System.currentTimeMillis()}.jpg")
        file.parentFile?.mkdirs()
        // JPEG at quality 90; use closes the stream even if compress throws.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        shareImage(activity, file, text)
    }

    private fun startChooser(activity: Activity, intent: Intent) {
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share)))
    }
}
