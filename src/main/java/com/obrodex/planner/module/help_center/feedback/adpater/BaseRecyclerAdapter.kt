/*
 * Provides a data-binding list adapter where every row, including an optional trailing footer, is
 * inflated from one layout. Subclasses fill each row in bindItem, which receives null for the
 * footer.
 */
package com.obrodex.planner.module.help_center.feedback.adpater

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

abstract class BaseRecyclerAdapter<T, B : ViewDataBinding> : RecyclerView.Adapter<RecyclerHolder<B>> {
    var data: List<T>?
        private set
    private val mLayoutId: Int
    val context: Context
    private var hasFooter: Boolean

    constructor(
        ctx: Context,
        @LayoutRes layoutId: Int,
        data: List<T>?,
        hasFooter: Boolean
    ) {
        this.hasFooter = hasFooter
        this.data = data
        mLayoutId = layoutId
        context = ctx
    }

    override fun onBindViewHolder(holder: RecyclerHolder<B>, position: Int) {
        // With a footer, the position equal to the list size is the footer. For 3 items, positions
        // 0 to 2 get their items and position 3 gets null.
        if (hasFooter && position == data?.size) bindItem(holder, null, position) else bindItem(
            holder,
            data!![position],
            position
        )
    }

    protected abstract fun bindItem(holder: RecyclerHolder<B>, t: T?, position: Int)

    override fun getItemCount(): Int {
        // A null list gives 0 rows even when hasFooter is set; otherwise the footer adds one row.
        return if (data == null) 0 else data!!.size + if (hasFooter) 1 else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder<B>{
        val binding: B =
            DataBindingUtil.inflate(LayoutInflater.from(context), mLayoutId, parent, false)
        return RecyclerHolder(binding)
    }
}
