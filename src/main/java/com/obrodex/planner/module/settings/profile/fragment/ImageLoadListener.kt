package com.obrodex.planner.module.settings.profile.fragment

import android.graphics.Bitmap
import com.obrodex.planner.R
import com.obrodex.planner.utils.tip.Tip
import g1.f_2
import h1.i_2
import o0.a_2
import q0.q_2
import app.image.ResourceHelper

/**
 * Description: Image load listener
 */
class ImageLoadListener(private val fragment: PersonalDataFragment) : f_2<Bitmap> {
    override fun b(e: q_2?, model: Any?, target: i_2<Bitmap>, isFirstResource: Boolean): Boolean {
        Tip.dismissLoadingDialogs()
        Tip.showErrorMessageDefault(fragment.requireActivity(), ResourceHelper.getString(R.string.H0))
        return false
    }

    override fun a(resource: Bitmap?, model: Any?, target: i_2<Bitmap>, dataSource: a_2, isFirstResource: Boolean): Boolean {
        Tip.dismissLoadingDialogs()
        Tip.showMessageDefault(fragment.requireActivity(), ResourceHelper.getString(R.string.o))
        return false
    }
}
