/*
 * Declares share operations for text, bitmap, file and Uri content, plus clear(). Every parameter
 * after the content has a default.
 */
package thirdparty

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import java.io.File
import java.io.FileNotFoundException

interface ThirdPartyConfig {

  fun clear()

  fun shareText(context: Context?, msg: String, thumbPath: String? = null, scene: Int? = null, callback: ThirdPartyCallback? = null)
  @Throws(FileNotFoundException::class)
  fun shareBitmap(context: Context?, bmp: Bitmap, msg: String? = null, scene: Int? = null, callback: ThirdPartyCallback? = null)
  @Throws(FileNotFoundException::class)
  fun shareFile(context: Context?, imageFile: File, authority: String, msg: String? = null, scene: Int? = null, callback: ThirdPartyCallback? = null)
  @Throws(FileNotFoundException::class)
  fun shareUri(context: Context?, imageUri: Uri, msg: String? = null, scene: Int? = null, callback: ThirdPartyCallback? = null)

}
