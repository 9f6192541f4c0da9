/*
 * Diffs top news items for NewsTopAdapter: matching ids identify the same row, and equality of the
 * whole item decides whether it needs rebinding.
 */
package com.obrodex.planner.module.news.adapter

import androidx.recyclerview.widget.DiffUtil
import app.feed.DailyNews

class NewsTopDiffCallback : DiffUtil.ItemCallback<DailyNews>() {
    override fun areItemsTheSame(oldItem: DailyNews, newItem: DailyNews): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: DailyNews, newItem: DailyNews): Boolean {
        return oldItem == newItem
    }

}
