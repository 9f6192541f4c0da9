/*
 * Defines an open, subclassable button model with a label, a downloaded image file name and a
 * full-image flag, plus a bare RecyclerView holder.
 */
package com.obrodex.planner.common.viewbinder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class LineItemViewBinder {

    open class ImageData {
        var btnLabel: String? = null
        var btnImageName: String? = null  //下载好的图片文件名字
        var isFullImage: Boolean = false
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
