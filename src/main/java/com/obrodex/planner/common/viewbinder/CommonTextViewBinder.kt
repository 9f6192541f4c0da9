/*
 * Holds a mutable row model with two text columns, a downloaded image file name and a nullable
 * position, plus a bare RecyclerView holder.
 */
package com.obrodex.planner.common.viewbinder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class CommonTextViewBinder {

    class Data{
        var colLeftLabel: String? = null
        var colValueText: String? = null
        var imageName: String? = null  //下载好的图片文件名字
        var position : Int? = null
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
