/*
 * Inflates the feedback preview screen's view binding by reflection each time it is invoked as a
 * no-argument function, using the given activity's layout inflater.
 */
package com.obrodex.planner.module.help_center.feedback.activity

import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.obrodex.planner.databinding.ActivityFeedbackPreviewBinding

class FeedbackPreViewActivityBindingInflater(private val activity: AppCompatActivity) :
    Function0<ViewBinding> {
    override fun invoke(): ViewBinding {
        val instance = ActivityFeedbackPreviewBinding::class.java
            .getDeclaredMethod(
                "inflate", LayoutInflater::class.java
            )
        return instance.invoke(null, activity.layoutInflater)
            as ActivityFeedbackPreviewBinding
    }
}
