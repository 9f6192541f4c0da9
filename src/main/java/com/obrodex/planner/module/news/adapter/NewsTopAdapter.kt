/*
 * Binds top daily news items into rows that show the title, source, read count and time, with up
 * to two tags whose text, color and background come from each tag. Binding applies the stored read
 * style by id. A tap marks the item read, restyles the title at once and opens the information
 * detail page with the item id and an empty type parameter. Diffing uses NewsTopDiffCallback.
 */
package com.obrodex.planner.module.news.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.obrodex.planner.R
import com.obrodex.planner.databinding.ItemNewsTopBinding
import com.obrodex.planner.module.webview.activity.CommonWebViewActivity
import app.feed.DailyNews
import app.net.ApiRequestHelper
import app.news.NewsCache
import app.news.NewsFormatter

class NewsTopAdapter :
    ListAdapter<DailyNews, NewsTopAdapter.ViewHolder>(NewsTopDiffCallback()) {

    class ViewHolder(val binding: ItemNewsTopBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val binding = ItemNewsTopBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.binding.txtTitleDetail.text = item.title
        holder.binding.more.text = item.source
        holder.binding.newKLine.text = item.readCountText
        holder.binding.oldKLine.text = item.timeText
        val containerView = holder.binding.layout
        containerView.visibility = if (item.tags.isNotEmpty()) View.VISIBLE else View.GONE
        // Cleared first because a recycled row still holds the previous item's tag views.
        containerView.removeAllViews()
        for ((index, tag) in item.tags.withIndex()) {
            // Stops after two tags; for example, five tags give only indexes 0 and 1.
            if (index == 2) break
            val tagView = LayoutInflater.from(holder.itemView.context).inflate(
                R.layout.item_news_tag,
                containerView, false
            )
            val tv = tagView.findViewById<TextView>(R.id.tv_tag)
            tv.text = tag.text
            tv.setTextColor(tag.color)
            tv.background = tag.background
            containerView.addView(tagView)
        }

        // read state
        NewsFormatter.applyReadState(holder.binding.txtTitleDetail, item.id)

        // The id is marked read before the title is restyled, so the new style shows without
        // waiting for a rebind.
        holder.binding.root.setOnClickListener {
            NewsCache.markRead(item.id)
            NewsFormatter.applyReadState(holder.binding.txtTitleDetail, item.id)
            CommonWebViewActivity.start(holder.itemView.context,
                url = ApiRequestHelper
                    .createBuilderForPath("/pages/informationDetail.html#/")
                    .addFragmentParam("id", item.id)
                    .addFragmentParam("type", "")
                    .build())
        }
    }
}
