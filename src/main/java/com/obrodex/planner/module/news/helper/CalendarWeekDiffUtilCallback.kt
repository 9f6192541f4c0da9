package com.obrodex.planner.module.news.helper

import androidx.recyclerview.widget.DiffUtil

class CalendarWeekDiffUtilCallback : DiffUtil.Callback() {

    private lateinit var oldItems: List<Any>
    private lateinit var newItems: List<Any>

    override fun getOldListSize(): Int {
        return oldItems.size
    }

    override fun getNewListSize(): Int {
        return newItems.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return true
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItems[oldItemPosition] == newItems[newItemPosition]
    }

}
