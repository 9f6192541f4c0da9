/*
 * Supplies the pager with one zoomable PhotoView per Uri, building each page's view on demand and
 * removing it when the pager drops it. The returned view itself serves as the page key, which
 * isViewFromObject matches by equality.
 */
package com.obrodex.planner.common.photopreview

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.github.chrisbanes.photoview.PhotoView

class PhotoPreviewAdapter : PagerAdapter() {

    private var items = listOf<Uri>()

    override fun instantiateItem(container: ViewGroup, position: Int): View {
        val view = PhotoView(container.context)
        view.setImageURI(items[position])
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return view
    }

    fun setItems(newData: List<Uri>) {
        this.items = newData
        // Makes the pager re-read getCount and rebuild its pages for the new list.
        notifyDataSetChanged()
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // obj is the PhotoView that instantiateItem returned for this page.
        container.removeView(obj as View)
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }
}
