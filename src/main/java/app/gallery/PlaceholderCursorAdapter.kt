/*
 * Binds album rows from a cursor into inflated item views, one LocalAlbumItem per row, showing its
 * display name, its item count and a cover thumbnail. The thumbnail is loaded through the image
 * engine held by SelectionSpec. The placeholder drawable is resolved once from the theme at
 * construction and reused for every row. CursorAdapter calls newView only when it has no recycled
 * view, then calls bindView with the cursor already positioned on the row.
 */
package app.gallery

import android.content.Context
import android.database.Cursor
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CursorAdapter
import android.widget.ImageView
import android.widget.TextView
import app.media.LocalAlbumItem
import com.zhihu.matisse.internal.entity.SelectionSpec

class PlaceholderCursorAdapter(context: Context,
                               cursor: Cursor?,
                               autoRequery: Boolean) : CursorAdapter(context, cursor, autoRequery) {

    private val placeholder: Drawable?

    init {
        // Requests a single theme attribute, so index 0 of the TypedArray is that attribute.
        // placeholder stays null when the theme does not define it, and the array must be recycled
        // after the read.
        val ta =
            context.theme.obtainStyledAttributes(intArrayOf(com.zhihu.matisse.R.attr.b))
        placeholder = ta.getDrawable(0)
        ta.recycle()
    }

    override fun bindView(view: View, context: Context, cursor: Cursor) {
        // Reads the cursor's current row, which CursorAdapter has already moved to this view's
        // position.
        val item = LocalAlbumItem.fromCursor(cursor)
        val tv_title = view.findViewById<TextView>(com.zhihu.matisse.R.id.c)
        tv_title.text = item.getDisplayName(context)
        val tv_page_count = view.findViewById<TextView>(com.zhihu.matisse.R.id.b)
        tv_page_count.text = item.getCount().toString()
        val image =
                SelectionSpec.getInstance().imageEngine
        // The size comes from a dimension resource, so it is in pixels already scaled for screen
        // density.
        val resize =
            context.resources.getDimensionPixelSize(com.zhihu.matisse.R.dimen.b)
        val imageView = view.findViewById<ImageView>(com.zhihu.matisse.R.id.a)

        image.loadThumbnail(context,
            resize,
            placeholder,
            imageView,
            item.getCoverUri()
        )
    }

    override fun newView(context: Context, cursor: Cursor, parent: ViewGroup): View {
        // attachToRoot is false because the AdapterView adds the row itself, while parent still
        // supplies the layout params.
        return LayoutInflater.from(context).inflate(com.zhihu.matisse.R.layout.c, parent, false)
    }
}
