package com.obrodex.planner.views.relatedscroll

import androidx.recyclerview.widget.RecyclerView

abstract class RelatedViewHolder protected constructor() : RecyclerView.ViewHolder(null) {
    abstract fun getScrollView(): RelatedHScrollView?
}
