/*
 * Reports list sizes to DiffUtil from two nullable lists, counting null as empty. Because both
 * comparisons return false, every old row is reported removed and every new row inserted.
 */
package com.obrodex.planner.module.help_center.feedback.adpater

import androidx.recyclerview.widget.DiffUtil

class BindDiffUtil<T>(
    private val oldData: List<T>? = null,
    private val newData: List<T>? = null,
    diffCallback: BindDiffUtil.DiffCallback<T>? = null
) : DiffUtil.Callback() {

    interface DiffCallback<T>

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return false
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return false
    }

    override fun getOldListSize() = oldData?.size ?: 0

    override fun getNewListSize() = newData?.size ?: 0

}
