/*
 * Pushes a loaded news page into the home fragment's adapters. A fresh load (not load-more)
 * refreshes the morning section and the top list and then scrolls to the top; every run replaces
 * the main list.
 */
package com.obrodex.planner.enter.fragment

import app.feed.NewsMorningItem
import app.feed.NewsPageModel

class UpdateListRunnable(internal val model: NewsPageModel, internal val fragment: HomeFragment) : Runnable {
    override fun run() {
        if (!model.isLoadMore) {
            val list: List<NewsMorningItem> = model.morningList
            // The morning section is only shown while it has items
            if (list.isEmpty()) {
                fragment.concatAdapter.removeAdapter(fragment.morningAdapter)
            } else {
                fragment.morningAdapter.submitItems(list)
                // Index 0 places the morning section ahead of the other sections.
                fragment.concatAdapter.addAdapter(0, fragment.morningAdapter)
            }
            fragment.topAdapter.submitList(model.topList.toList())
        }
        fragment.listAdapter.submitList(model.list.toList())
        if (!model.isLoadMore) {
            fragment.viewBinding.recyclerView.scrollToPosition(0)
        }
    }
}
