/*
 * Callbacks for stopping, syncing and ending scrolls across RelatedHScrollView views.
 */
package app.scroll

import com.obrodex.planner.views.relatedscroll.RelatedHScrollView

interface ScrollHandler {
    fun stopOtherScrolls(v: RelatedHScrollView)
    fun onScrollEnd(isScrolled: Boolean)
    fun syncScroll(v: RelatedHScrollView, scrollX: Int)
}
