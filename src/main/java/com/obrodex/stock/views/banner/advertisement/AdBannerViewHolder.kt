package com.obrodex.stock.views.banner.advertisement

import com.obrodex.planner.databinding.ItemBannerBinding
import com.obrodex.stock.uikit.banner.BaseBannerViewHolder

/**
 * Wraps a banner item binding for the ad adapter, and is open for subclasses.
 */
open class AdBannerViewHolder constructor(binding: ItemBannerBinding) : BaseBannerViewHolder(binding)
