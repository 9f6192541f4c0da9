/*
 * Tells DiffUtil how to compare morning news entries: two entries are the same row when their ids
 * match, and that row is unchanged only when the whole objects are equal.
 */
package com.obrodex.planner.module.news.adapter

import androidx.recyclerview.widget.DiffUtil
import app.feed.NewsMorningItem

class MorningItemDiffCallback : DiffUtil.ItemCallback<NewsMorningItem>() {
    override fun areItemsTheSame(
        oldItem: NewsMorningItem,
        newItem: NewsMorningItem
    ): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(
        oldItem: NewsMorningItem,
        newItem: NewsMorningItem
    ): Boolean {
        return oldItem == newItem
    }

}
