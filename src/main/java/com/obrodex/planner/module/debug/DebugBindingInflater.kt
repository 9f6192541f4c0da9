/*
 * Builds the debug screen's ViewBinding by calling ActivityDebugBinding's static
 * inflate(LayoutInflater) with the activity's inflater and casting the result.
 */
package com.obrodex.planner.module.debug

import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.obrodex.planner.databinding.ActivityDebugBinding

/**
 * Only the one-argument inflate is looked up, so no parent view is passed in.
 */
class DebugBindingInflater(
    private val activity: AppCompatActivity,
) : () -> ViewBinding {

    // Looks up the binding's static inflate(LayoutInflater) reflectively.
    override fun invoke(): ViewBinding = ActivityDebugBinding::class.java
        .getDeclaredMethod("inflate", LayoutInflater::class.java)
        .invoke(null, activity.layoutInflater) as ActivityDebugBinding
}
