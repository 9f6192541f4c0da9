/*
 * Tells DiffUtil how to compare topics: a matching id means the same topic, and full equality
 * decides whether its row must be rebound.
 */
package com.obrodex.planner.module.news.adapter

import androidx.recyclerview.widget.DiffUtil
import app.feed.TopNews

class TopicItemDiffCallback : DiffUtil.ItemCallback<TopNews>() {

    override fun areItemsTheSame(oldItem: TopNews, newItem: TopNews): Boolean =
        oldItem.id == newItem.id

    /**
     * Checked only when the ids match, and false triggers a rebind of that row.
     */
    override fun areContentsTheSame(oldItem: TopNews, newItem: TopNews): Boolean =
        oldItem == newItem

}
