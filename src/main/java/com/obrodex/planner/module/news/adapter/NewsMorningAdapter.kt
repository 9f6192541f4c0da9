/*
 * Shows the whole morning news list as one fixed row that embeds its own RecyclerView, driven by
 * NewsMorningItemAdapter. submitItems stores the list and rebinds that row. Binding hands the list
 * to the inner adapter, which diffs it against its previous contents.
 */
package com.obrodex.planner.module.news.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obrodex.planner.databinding.LayoutNewsMorningBinding
import app.feed.NewsMorningItem

class NewsMorningAdapter : RecyclerView.Adapter<NewsMorningAdapter.ViewHolder>() {

    private var items = listOf<NewsMorningItem>()

    class ViewHolder(val binding: LayoutNewsMorningBinding) :
        RecyclerView.ViewHolder(binding.root){
            private val recyclerView = binding.list
            // Created once per holder in init, so each rebind reuses the same inner adapter and
            // its diff state.
            val itemAdapter = NewsMorningItemAdapter()
            init {
                recyclerView.adapter = itemAdapter
            }
        }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val binding = LayoutNewsMorningBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int = 1

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        // With an empty list the row still exists, but its inner list is hidden.
        holder.binding.list.visibility = if (items.isNotEmpty()) View.VISIBLE else View.GONE
        holder.itemAdapter.submitList(items)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun submitItems(value: List<NewsMorningItem>) {
        this.items = value
        notifyDataSetChanged()
    }

}
