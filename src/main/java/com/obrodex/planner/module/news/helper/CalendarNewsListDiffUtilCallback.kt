package com.obrodex.planner.module.news.helper

import androidx.recyclerview.widget.DiffUtil
import app.feed.CalendarFirstTypeItemModel
import app.feed.CalendarItemModel
import app.feed.CalendarSecondTypeItemModel
import app.feed.CurrentDateEmptyModel

class CalendarNewsListDiffUtilCallback : DiffUtil.Callback() {

    private lateinit var oldItems: List<CalendarItemModel>
    private lateinit var newItems: List<CalendarItemModel>

    override fun getOldListSize(): Int {
        return oldItems.size
    }

    override fun getNewListSize(): Int {
        return newItems.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return (oldItems.getOrNull(oldItemPosition)?.hashCode() ?: 0) == (newItems.getOrNull(newItemPosition)?.hashCode() ?: 0)
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldValue = oldItems.getOrNull(oldItemPosition)
        val newValue = newItems.getOrNull(newItemPosition)
        if (oldValue is CurrentDateEmptyModel && newValue is CurrentDateEmptyModel) {
            return oldValue.date == newValue.date &&
                    oldValue.dataType == newValue.dataType
        } else if (oldValue is CalendarFirstTypeItemModel && newValue is CalendarFirstTypeItemModel) {
            return oldValue.date == newValue.date &&
                    oldValue.dataType == newValue.dataType &&
                    oldValue.time == newValue.time &&
                    oldValue.title == newValue.title &&
                    oldValue.isShowValue == newValue.isShowValue &&
                    oldValue.beforeValue == newValue.beforeValue &&
                    oldValue.predictedValue == newValue.predictedValue &&
                    oldValue.publishedValue == newValue.publishedValue &&
                    oldValue.rating == newValue.rating &&
                    oldValue.address == newValue.address
        } else if (oldValue is CalendarSecondTypeItemModel && newValue is CalendarSecondTypeItemModel) {
            return oldValue.date == newValue.date &&
                    oldValue.dataType == newValue.dataType &&
                    oldValue.title == newValue.title
        }
        return oldValue?.date == newValue?.date &&
                oldValue?.dataType == newValue?.dataType
    }

}
