/*
 * Builds the feedback screen's view binding from the activity's layout inflater, exposed as a
 * no-argument function returning ViewBinding.
 */
package com.obrodex.planner.module.help_center.feedback.activity

import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.obrodex.planner.databinding.ActivityFeedbackMatisseBinding

class BindingInflater(private val activity: AppCompatActivity) : () -> ViewBinding {
    // Calls the generated static inflate(LayoutInflater) of the binding class via reflection.
    override fun invoke(): ViewBinding {
        // getDeclaredMethod throws NoSuchMethodException if no inflate takes exactly one
        // LayoutInflater.
        val inflater = ActivityFeedbackMatisseBinding::class.java.getDeclaredMethod("inflate", LayoutInflater::class.java)
        // A null receiver works only because inflate is static.
        return inflater.invoke(null, activity.layoutInflater) as ActivityFeedbackMatisseBinding
    }
}
