/*
 * Wraps a row's data binding and uses its root view as the RecyclerView row.
 */
package com.obrodex.planner.module.help_center.feedback.adpater

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class RecyclerHolder<B : ViewDataBinding>(val binding: B) : RecyclerView.ViewHolder(binding.root)
