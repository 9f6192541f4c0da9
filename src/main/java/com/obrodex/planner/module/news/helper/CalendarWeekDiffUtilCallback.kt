/*
 * Diffs two week-view lists of arbitrary objects for DiffUtil.
 */
package com.obrodex.planner.module.news.helper

import androidx.recyclerview.widget.DiffUtil

class CalendarWeekDiffUtilCallback(
    private val oldItems: List<Any>,
    private val newItems: List<Any>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return oldItems.size
    }

    override fun getNewListSize(): Int {
        return newItems.size
    }

    /**
     * Every position pair counts as the same item, so differences show up as content changes
     * judged by equals below rather than as moves.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return true
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItems[oldItemPosition] == newItems[newItemPosition]
    }

}
