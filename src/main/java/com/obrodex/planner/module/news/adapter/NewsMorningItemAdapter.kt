/*
 * Binds morning news entries to rows with an icon before the title, optional content and a time
 * label, and opens a web page for the entry on tap. The icon and the page path both come from
 * dailyNewsType. Types 1 and 2 each have their own icon and path, and any other value falls back
 * to the type-1 icon and an empty path. Updates are diffed with MorningItemDiffCallback.
 */
package com.obrodex.planner.module.news.adapter

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.obrodex.planner.R
import com.obrodex.planner.databinding.ItemNewsMorningV2Binding
import com.obrodex.planner.module.webview.activity.CommonWebViewActivity
import app.log.AppLogger
import app.feed.NewsMorningItem
import app.net.ApiRequestHelper
import app.image.ResourceHelper

class NewsMorningItemAdapter :
    ListAdapter<NewsMorningItem, NewsMorningItemAdapter.ViewHolder>(MorningItemDiffCallback()) {

    class ViewHolder(val binding: ItemNewsMorningV2Binding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val binding = ItemNewsMorningV2Binding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    companion object {
        private const val TAG = "NewsMorningItemAdapter"
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val binding = holder.binding
        val item = getItem(position)
        binding.txtTitleDetail.text = item.title
        binding.txtTitleDetail.setCompoundDrawablesRelativeWithIntrinsicBounds(
            iconFor(item), null, null, null
        )
        // Empty content hides the detail text, so the row collapses to the title and time.
        binding.txtContentDetail.visibility = if (item.content.isNotEmpty()) View.VISIBLE else View.GONE
        binding.txtContentDetail.text = item.content
        binding.moreSpecial.text= item.time
        // Resolved at bind time and captured by the click listener below.
        val path = pathFor(item)
        holder.itemView.setOnClickListener {
            // For dailyNewsType 2 the builder receives
            // "/recom/index.html#/pages/faWealth/faWealthSummary" plus an id fragment parameter.
            // For an unknown type the path is empty, and the tap only logs the item.
            if (path.isNotEmpty()) {
                CommonWebViewActivity.start(
                    holder.itemView.context,
                    url = ApiRequestHelper.createBuilderForPath(path)
                        .addFragmentParam("id", item.id)
                        .build()
                )
            } else {
                AppLogger.error(TAG, "empty itemPath item=$item")
            }
        }
    }

    private fun iconFor(item: NewsMorningItem): Drawable {
        val resId = when (item.dailyNewsType) {
            1 -> R.drawable.ic_news_morning_paper
            2 -> R.drawable.ic_news_wealth
            else -> R.drawable.ic_news_morning_paper // default icon
        }
        return ResourceHelper.getDrawable(resId)
    }

    /**
     * Returns an empty string for unlisted types, which onBindViewHolder treats as having no page
     * to open.
     */
    private fun pathFor(item: NewsMorningItem): String {
        return when (item.dailyNewsType) {
            1 -> "/pages/morningPaper.html#/"
            2 -> "/recom/index.html#/pages/faWealth/faWealthSummary"
            else -> ""
        }
    }
}
