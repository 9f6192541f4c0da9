/*
 * Shows a single fixed row holding a "special" title and a horizontal list of topics nested inside
 * it. setTopics replaces the whole list and redraws that row. Binding the row hides both the title
 * and the list when there are no topics, and hands the topics to the row's own TopicItemAdapter.
 * Tapping the title opens the special-topics web page and records the click for analytics.
 */
package com.obrodex.planner.module.news.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.feed.TopNews
import app.net.ApiRequestHelper
import app.news.NewsFormatter
import com.obrodex.planner.databinding.LayoutNewsTopicBinding
import com.obrodex.planner.module.webview.activity.CommonWebViewActivity
import com.obrodex.planner.views.InterceptRecyclerView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class NewsTopicAdapter : RecyclerView.Adapter<NewsTopicAdapter.ViewHolder>() {

    /**
     * Starts empty, so the row binds hidden until setTopics supplies data.
     */
    private var topics: List<TopNews> = emptyList()

    @SuppressLint("NotifyDataSetChanged")
    fun setTopics(value: List<TopNews>) {
        topics = value
        // Rebinding the one row is what pushes the new list into the nested adapter through
        // onBindViewHolder.
        notifyDataSetChanged()
    }

    class ViewHolder(val binding: LayoutNewsTopicBinding) : RecyclerView.ViewHolder(binding.root) {
        private val topicRecyclerView: InterceptRecyclerView = binding.recyclerView
        /**
         * Each holder creates its own nested adapter once, and later binds only submit new lists
         * to it.
         */
        val topicAdapter = TopicItemAdapter()

        init {
            topicRecyclerView.adapter = topicAdapter
            topicRecyclerView.layoutManager =
                LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutNewsTopicBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    /**
     * There is always exactly one row, even with no topics, because the empty case is handled by
     * hiding views instead.
     */
    override fun getItemCount(): Int = 1

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.titleText.visibility = if(topics.isEmpty()) View.GONE else View.VISIBLE
        holder.binding.recyclerView.visibility = if(topics.isEmpty()) View.GONE else View.VISIBLE
        // The listener is set again on every bind, replacing the previous one.
        holder.binding.titleText.setOnClickListener {
            CommonWebViewActivity.start(
                holder.itemView.context,
                url = ApiRequestHelper.createBuilderForPath("/pages/special.html#/").addFragmentParam(
                    "type",
                    NewsFormatter.labelForType("special")
                ).build()
            )
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // submitList diffs against the list shown before, so an unchanged list does not redraw its
        // items.
        holder.topicAdapter.submitList(topics)
    }

}
