package com.obrodex.stock.uikit.banner

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** Banner页面的ViewHolder，持有页面的ViewBinding */
open class BaseBannerViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)
