/*
 * Puts each row's item and the view model into its data binding, then hands the binding, the whole
 * list and a position getter to an optional callback for extra setup.
 */
package com.obrodex.planner.module.help_center.feedback.adpater

import android.content.Context
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import app.log.AppLogger

open class CommonRecyclerAdapter<T : Any>(
    _context: Context,
    @LayoutRes layoutId: Int,
    private val viewModel: ViewModel?,
    data: List<T>,
    hasFooter: Boolean = false,
    private var onBindCallback:
    ((ViewDataBinding,
      List<T>?,
      () -> Int) -> Unit)? = null,
) : BaseRecyclerAdapter<T, ViewDataBinding>(_context, layoutId, data, hasFooter) {
    companion object {
        private const val TAG = "CommonRecyclerAdapter"
    }

    override fun bindItem(holder: RecyclerHolder<ViewDataBinding>, t: T?, position: Int) {
        AppLogger.debug(TAG, "onBind:position=$position")

        // Set on every bind because holders are reused; a footer row receives a null item.
        holder.binding.setVariable(4, t)
        holder.binding.setVariable(8, viewModel)
        holder.binding.executePendingBindings()

        // The position is passed as a lambda, so a listener set up here reads the holder's current
        // binding position when it runs.
        onBindCallback?.invoke(
            holder.binding,
            data
        ) { holder.bindingAdapterPosition }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerHolder<ViewDataBinding> {
        AppLogger.debug(TAG, "onCreateViewHolder:viewType=$viewType")
        return super.onCreateViewHolder(parent, viewType)
    }


}
