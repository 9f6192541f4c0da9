/*
 * Binds general news items into rows with a title, a read count, an optional rounded image and up
 * to two colored tags, and opens the article detail page in a web view on tap. Rows whose newsType
 * is "fav_stock" hide the tag strip, and all other rows rebuild it on each bind. The read state is
 * looked up by id when a row is bound and again right after a tap marks the item read. The icon is
 * grayed when the adapter was built in mourning mode. List updates are diffed by
 * NewsCommonDiffCallback.
 */
package com.obrodex.planner.module.news.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.obrodex.planner.R
import com.obrodex.planner.databinding.ItemNewsCommonBinding
import com.obrodex.planner.module.webview.activity.CommonWebViewActivity
import com.obrodex.stock.utils.DimensionUtils as DensityHelper
import app.feed.NewsCommonItemBean
import app.net.ApiRequestHelper
import app.news.NewsCache
import app.news.NewsFormatter
import app.image.ImageLoader
import app.image.setGrayscale

/**
 * isMournMode is fixed for the adapter's lifetime, so switching it needs a new adapter instance.
 */
class NewsCommonAdapter(private val isMournMode: Boolean=false) : ListAdapter<NewsCommonItemBean,
        NewsCommonAdapter.ViewHolder>(NewsCommonDiffCallback()) {

    class ViewHolder(val binding: ItemNewsCommonBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemNewsCommonBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.binding.data = item

        val isFavStock = item.newsType == "fav_stock"
        if (isFavStock) {
            // favorite stock news: no tags, just title + icon
            holder.binding.container.visibility = View.GONE
            holder.binding.icon.visibility = if (item.imageUrl.isNotEmpty()) View.VISIBLE else View.GONE
            ImageLoader.loadRoundedImage(
                holder.itemView.context,
                NewsFormatter.appendSizeParams(item.imageUrl, 300, 200),
                DensityHelper.dpToPx(4f),
                holder.binding.icon
            )
        } else {
            holder.binding.icon.visibility = if (item.imageUrl.isNotEmpty()) View.VISIBLE else View.GONE

            // standard news: show tags and image
            val containerView = holder.binding.container
            // Hidden when there are no tags, so an empty strip takes no space.
            containerView.visibility =
                if (item.tags.isNotEmpty()) View.VISIBLE else View.GONE

            ImageLoader.loadRoundedImage(
                holder.itemView.context,
                NewsFormatter.appendSizeParams(item.imageUrl, 300, 200),
                DensityHelper.dpToPx(4f),
                holder.binding.icon
            )

            // Holders are recycled, so the tags left from the previous item must be cleared before
            // this item's tags are added.
            containerView.removeAllViews()
            for ((index, tag) in item.tags.withIndex()) {
                // Caps the strip at two tags: with three tags, indexes 0 and 1 are added and the
                // loop stops at index 2.
                if (index == 2) break
                val tagView = LayoutInflater.from(holder.itemView.context).inflate(
                    R.layout.item_news_tag,
                    containerView, false
                )
                val tv = tagView.findViewById<TextView>(R.id.tv_tag)
                tv.text = tag.text
                tv.setTextColor(tag.color)
                containerView.addView(tagView)
            }
        }

        holder.binding.timestamp.text = item.readNum

        // read state
        NewsFormatter.applyReadState(holder.binding.title, item.id)

        // The id is marked read before the title is restyled, so the change shows without waiting
        // for a rebind. The detail URL carries the id and a label derived from newsType as
        // fragment parameters.
        holder.binding.root.setOnClickListener {
            NewsCache.markRead(item.id)
            NewsFormatter.applyReadState(holder.binding.title, item.id)
            CommonWebViewActivity.start(holder.itemView.context,
                url = ApiRequestHelper
                    .createBuilderForPath("/pages/informationDetail.html#/")
                    .addFragmentParam("id", item.id)
                    .addFragmentParam("type", NewsFormatter.labelForType(item.newsType))
                    .build())
        }
        holder.binding.icon.setGrayscale(isMournMode)
    }
}
