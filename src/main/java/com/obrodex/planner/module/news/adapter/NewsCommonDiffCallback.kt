/*
 * Lets ListAdapter diff general news items: a matching id marks the same row, and DiffUtil then
 * calls areContentsTheSame on that pair, where full equality decides whether the row is rebound.
 */
package com.obrodex.planner.module.news.adapter

import androidx.recyclerview.widget.DiffUtil
import app.feed.NewsCommonItemBean

class NewsCommonDiffCallback : DiffUtil.ItemCallback<NewsCommonItemBean>() {
    override fun areItemsTheSame(
        oldItem: NewsCommonItemBean,
        newItem: NewsCommonItemBean
    ): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(
        oldItem: NewsCommonItemBean,
        newItem: NewsCommonItemBean
    ): Boolean {
        return oldItem == newItem
    }

}
