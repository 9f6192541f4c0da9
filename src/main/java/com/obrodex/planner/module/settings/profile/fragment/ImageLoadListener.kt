/*
 * Glide bitmap listener attached when the avatar is reloaded after an icon change: on either
 * outcome it closes the loading dialogs, then shows an error or a confirmation message over the
 * fragment's activity.
 */
package com.obrodex.planner.module.settings.profile.fragment

import android.graphics.Bitmap
import com.obrodex.planner.R
import com.obrodex.planner.utils.tip.Tip
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import app.image.ResourceHelper

/**
 * Description: Image load listener
 */
class ImageLoadListener(private val fragment: PersonalDataFragment) : RequestListener<Bitmap> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
        Tip.dismissLoadingDialogs()
        Tip.showErrorMessageDefault(fragment.requireActivity(), ResourceHelper.getString(R.string.H0))
        // Returning false lets Glide go on to update the target itself, with the bitmap or its
        // error drawable.
        return false
    }

    override fun onResourceReady(resource: Bitmap, model: Any, target: Target<Bitmap>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        Tip.dismissLoadingDialogs()
        Tip.showMessageDefault(fragment.requireActivity(), ResourceHelper.getString(R.string.o))
        return false
    }
}
