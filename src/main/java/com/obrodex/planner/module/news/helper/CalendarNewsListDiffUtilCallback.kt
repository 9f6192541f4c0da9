/*
 * Tells RecyclerView's DiffUtil how two snapshots of calendar items differ, so that only changed
 * rows are rebound. Item identity is decided by hash codes alone. Content equality compares the
 * fields of whichever concrete model type both items share.
 */
package com.obrodex.planner.module.news.helper

import androidx.recyclerview.widget.DiffUtil
import app.feed.CalendarFirstTypeItemModel
import app.feed.CalendarItemModel
import app.feed.CalendarSecondTypeItemModel
import app.feed.CurrentDateEmptyModel

class CalendarNewsListDiffUtilCallback(
    private val oldItems: List<CalendarItemModel>,
    private val newItems: List<CalendarItemModel>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return oldItems.size
    }

    override fun getNewListSize(): Int {
        return newItems.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Two positions count as the same item when their hash codes match. An out-of-range
        // position yields 0 instead of throwing, so two out-of-range lookups compare as equal.
        return (oldItems.getOrNull(oldItemPosition)?.hashCode() ?: 0) == (newItems.getOrNull(newItemPosition)?.hashCode() ?: 0)
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldValue = oldItems.getOrNull(oldItemPosition)
        val newValue = newItems.getOrNull(newItemPosition)
        // Each branch applies only when both items have the same concrete type. The first-type
        // model compares the most fields, including its three values, rating and address, so a
        // change to any of them rebinds the row.
        if (oldValue is CurrentDateEmptyModel && newValue is CurrentDateEmptyModel) {
            return oldValue.getDate() == newValue.getDate() &&
                    oldValue.getDataType() == newValue.getDataType()
        } else if (oldValue is CalendarFirstTypeItemModel && newValue is CalendarFirstTypeItemModel) {
            return oldValue.getDate() == newValue.getDate() &&
                    oldValue.getDataType() == newValue.getDataType() &&
                    oldValue.getTime() == newValue.getTime() &&
                    oldValue.getTitle() == newValue.getTitle() &&
                    oldValue.isShowValue() == newValue.isShowValue() &&
                    oldValue.getBeforeValue() == newValue.getBeforeValue() &&
                    oldValue.getPredictedValue() == newValue.getPredictedValue() &&
                    oldValue.getPublishedValue() == newValue.getPublishedValue() &&
                    oldValue.getRating() == newValue.getRating() &&
                    oldValue.getAddress() == newValue.getAddress()
        } else if (oldValue is CalendarSecondTypeItemModel && newValue is CalendarSecondTypeItemModel) {
            return oldValue.getDate() == newValue.getDate() &&
                    oldValue.getDataType() == newValue.getDataType() &&
                    oldValue.getTitle() == newValue.getTitle()
        }
        // Reached for mixed types, other subclasses or null lookups. Here only date and data type
        // are compared. If both lookups are null, both sides are null and the result is true.
        return oldValue?.getDate() == newValue?.getDate() &&
                oldValue?.getDataType() == newValue?.getDataType()
    }

}
