/*
 * Binds each topic to a row with a rounded thumbnail, a title and a subtitle, and turns the
 * thumbnail grey when the adapter is built in mourn mode. Lists arrive through submitList, and
 * TopicItemDiffCallback decides which rows change. Tapping a row opens the topic's detail web
 * page, keyed by its id, and records the click.
 */
package com.obrodex.planner.module.news.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.feed.TopNews
import app.image.ImageLoader
import app.image.setGrayscale
import app.news.NewsFormatter
import app.net.ApiRequestHelper
import com.obrodex.planner.databinding.ItemTopicBinding
import com.obrodex.planner.module.webview.activity.CommonWebViewActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.obrodex.stock.utils.DimensionUtils as DensityHelper

/**
 * 热点列表适配器
 */
class TopicItemAdapter(private val mournMode: Boolean = false) :
    ListAdapter<TopNews, TopicItemAdapter.ViewHolder>(TopicItemDiffCallback()) {

    class ViewHolder(val binding: ItemTopicBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemTopicBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val binding = holder.binding
        // Reads from the list most recently committed by submitList, not from a field of this
        // adapter.
        val item = getItem(position)
        // Asks for a 60 by 60 sized image and rounds its corners by 4dp converted to pixels.
        ImageLoader.loadRoundedImage(
            holder.itemView.context,
            NewsFormatter.appendSizeParams(item.imageUrl, 60, 60),
            DensityHelper.dpToPx(4f),
            binding.iv
        )
        binding.txtTitleDetail.text = item.subtitle
        binding.title.text = item.title
        // The mode is fixed for each adapter instance, and NewsTopicAdapter builds its adapter
        // with the default false.
        binding.iv.setGrayscale(mournMode)
        // Captures this row's item, so the tap opens the detail page for the id bound here.
        holder.itemView.setOnClickListener {
            CommonWebViewActivity.start(
                holder.itemView.context,
                url = ApiRequestHelper.createBuilderForPath("/pages/special.html#/detail").addFragmentParam(
                    "id",
                    item.id
                ).build()
            )
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }
}
