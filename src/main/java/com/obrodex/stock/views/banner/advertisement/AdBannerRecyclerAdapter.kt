/*
 * Turns a list of ad records into banner items. setAdRecords replaces the list and redraws every
 * item. Each bound item loads its localized image, opens its ad on tap, and gets grayscale set
 * from the mourn flag.
 */
package com.obrodex.stock.views.banner.advertisement

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obrodex.planner.databinding.ItemBannerBinding
import com.obrodex.planner.module.advertisement.service.AdRecord
import navigation.AdNavigator
import app.image.ImageLoader
import app.image.setGrayscale
import com.obrodex.stock.utils.dpToPx

class AdBannerRecyclerAdapter constructor(
    private val context: Context,
    private val isMournMode: Boolean = false,
) : RecyclerView.Adapter<AdBannerViewHolder>() {
    /**
     * Stays empty until setAdRecords is called, so the adapter shows no items at first.
     */
    private var adRecords: List<AdRecord> = emptyList()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): AdBannerViewHolder = AdBannerViewHolder(
        ItemBannerBinding.inflate(LayoutInflater.from(context), parent, false)
    )

    override fun onBindViewHolder(
        holder: AdBannerViewHolder,
        position: Int,
    ) {
        // The cast holds because onCreateViewHolder always builds holders from ItemBannerBinding.
        val binding = holder.binding as ItemBannerBinding
        // A null localizedImageText is passed on as an empty string.
        ImageLoader.loadImage(
            context,
            adRecords[position].localizedImageText.orEmpty(),
            binding.banner,
            dpToPx(8f),
        )
        binding.banner.setOnClickListener {
            // Reads adRecords when tapped, using the position captured at bind time.
            AdNavigator.openAd(it.context, adRecords[position])
        }
        // Runs on every bind with the same flag, so reused views get the current setting.
        binding.banner.setGrayscale(isMournMode)
    }

    override fun getItemCount(): Int = adRecords.size

    /**
     * A full refresh, so every visible item binds again.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setAdRecords(list: List<AdRecord>) {
        this.adRecords = list
        notifyDataSetChanged()
    }
}
