/*
 * Registers an app-level Glide module whose applyOptions only calls the base implementation, so
 * Glide keeps its default builder options.
 */
package com.obrodex.planner.utils

import android.content.Context
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.module.AppGlideModule as BaseGlideModule

class FHGlideModule : BaseGlideModule() {
    override fun applyOptions(
        context: Context,
        builder: GlideBuilder
    ) {
        super.applyOptions(context, builder)
    }
}
