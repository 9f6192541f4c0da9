/*
 * Adapts a MediaStore album cursor row into a Matisse Album, and replaces the display name of the
 * all-media album with a localized string.
 */
package app.media

import com.zhihu.matisse.internal.entity.Album
import android.annotation.SuppressLint
import android.content.Context
import android.database.Cursor
import android.net.Uri
import com.obrodex.planner.R

/**
 * 系统相册
 *
 */
class LocalAlbumItem(id: String?, coverUri: Uri?, albumName: String?, count: Long) :
    Album(id, coverUri, albumName, count) {

    override fun getDisplayName(context: Context?): String {
        return if (isAllAlbum) {
            // The context is required to be non-null only in this branch; a null context throws
            // here.
            context!!.getString(R.string.all_album)
        } else super.getDisplayName(context)
    }

    companion object {

        @SuppressLint("Range")
        fun fromCursor(cursor: Cursor): LocalAlbumItem {
            // Columns are looked up by name, and a null uri column still produces a non-null Uri
            // through the elvis fallback.
            return LocalAlbumItem(
                cursor.getString(cursor.getColumnIndex("bucket_id")),
                Uri.parse(cursor.getString(cursor.getColumnIndex("uri")) ?: ""),
                cursor.getString(cursor.getColumnIndex("bucket_display_name")),
                cursor.getLong(cursor.getColumnIndex("count"))
            )
        }
    }
}
