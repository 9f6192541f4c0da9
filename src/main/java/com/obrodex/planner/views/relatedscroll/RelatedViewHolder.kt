/*
 * Base holder that exposes its row's horizontal scroll view, or null, for syncing.
 */
package com.obrodex.planner.views.relatedscroll

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class RelatedViewHolder protected constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun getScrollView(): RelatedHScrollView?
}
