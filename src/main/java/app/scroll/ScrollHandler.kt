package app.scroll

import com.obrodex.planner.views.relatedscroll.RelatedHScrollView

interface ScrollHandler {
    fun onScrollStart(v: RelatedHScrollView)
    fun onScrollFinished(isScrolled: Boolean)
    fun onScrolled(v: RelatedHScrollView, scrollX: Int)
}
