/*
 * Base adapter for rows that each contain a RelatedHScrollView, linking every attached row into
 * the horizontal syncing run by the owning RelatedRecyclerView. When a holder's view attaches to
 * the window, its scroll view gets a ScrollHandler that forwards stop, end and sync events to the
 * recycler view, plus a one-shot pre-draw task that copies the main scroll view's offset onto it.
 * The recycler view reference is held only while the adapter is attached to a RelatedRecyclerView,
 * and subclasses bind data through bindItem because onBindViewHolder is final.
 */
package com.obrodex.planner.views.relatedscroll

import android.view.View
import androidx.core.view.OneShotPreDrawListener
import androidx.recyclerview.widget.RecyclerView
import app.log.AppLogger
import app.scroll.ScrollHandler

abstract class RelatedRecyclerAdapter<VH : RelatedViewHolder> : RecyclerView.Adapter<VH>() {
    var recyclerView: RelatedRecyclerView? = null
        private set
    private var onAttachCallback: ((v: RelatedHScrollView) -> Boolean)? = null

    /**
     * Runs once just before the row's next draw, after layout, so a recycled row is aligned before
     * it shows; e.g. main view at 240 and a reused row left at 0 puts the row at 240.
     */
    private class ScrollSync(
        private val view: View,
        private val adapter: RelatedRecyclerAdapter<*>,
        private val hScrollView: RelatedHScrollView
    ) : Runnable {
        override fun run() {
            adapter.onAttachCallback?.invoke(hScrollView)
            adapter.recyclerView?.relatedHScrollview.let { mainScrollView ->
                // 与主scrollView同步
                if (mainScrollView != null) {
                    if (hScrollView.scrollX != mainScrollView.scrollX) {
                        hScrollView.scrollX = mainScrollView.scrollX
                    }
                }
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // A plain RecyclerView yields null here, and then every event forwarded by the row
        // handlers is dropped.
        this.recyclerView = recyclerView as? RelatedRecyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Cleared only when the detaching view is the stored one, so a detach from some other host
        // keeps the current link.
        if (this.recyclerView === recyclerView) this.recyclerView = null
    }

    override fun onViewAttachedToWindow(holder: VH) {
        super.onViewAttachedToWindow(holder)
        bindScrollHandler(holder)

        AppLogger.debug("RelatedRecyclerAdapter", "onViewAttachedToWindow, position = ${holder.bindingAdapterPosition}")
    }

    private fun bindScrollHandler(holder: RelatedViewHolder) {
        // Holders whose getScrollView returns null get neither the pre-draw alignment nor a
        // handler.
        holder.getScrollView()?.let { hScrollView ->
            OneShotPreDrawListener.add(hScrollView, ScrollSync(hScrollView, this, hScrollView))
            // 条目滚动时同步其他条目与主scrollView
            hScrollView.scrollHandler = object : ScrollHandler {
                // Each callback reads recyclerView when it fires, so events from a row after the
                // adapter detaches go nowhere.
                override fun stopOtherScrolls(v: RelatedHScrollView) {
                    recyclerView?.stopOtherScrolls(v)
                }

                override fun onScrollEnd(isScrolled: Boolean) {
                    recyclerView?.onScrollEnd(isScrolled)
                }

                override fun syncScroll(v: RelatedHScrollView, scrollX: Int) {
                    recyclerView?.syncScroll(v, scrollX)
                }
            }
        }
    }

    /**
     * Final so every bind goes through this base class; subclasses fill rows in bindItem.
     */
    final override fun onBindViewHolder(holder: VH, position: Int) {
        bindItem(holder, position)
    }

    abstract fun bindItem(holder: VH, position: Int)
}
