/*
 * Trampoline activity that passes an incoming intent on to the main activity if an instance
 * exists, or else to the launcher activity, and then finishes itself. It locks portrait
 * orientation on every API level except 26, logs the incoming intent and reports a tracking page
 * named "Scheme".
 */
package com.obrodex.planner.enter.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import com.obrodex.stock.base.BaseActivity
import com.obrodex.stock.utils.IntentFormatter
import com.obrodex.stock.utils.LaunchIntentHelper
import app.log.AppLogger
import org.json.JSONObject
import app.analytics.SensorManager
import app.analytics.TrackingPage
import app.analytics.TrackingProperties
import app.analytics.build

class SchemeActivity : BaseActivity(), TrackingPage {
    override fun initContentView() {
        // Orientation is not locked on API 26
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            // Setting the orientation can throw, so the failure is logged and content setup
            // continues.
            try {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            } catch (e: Throwable) {
                AppLogger.errorWithThrowable(this.TAG, e.localizedMessage, e)
            }
        }

        super.initContentView()
    }

    override fun getTrackProperties(): JSONObject {
        return TrackingProperties.create(SensorManager.newProperties(), "Scheme").build()
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If a main activity already exists, the intent goes straight to it; otherwise the
        // launcher handles it.
        val targetClass = if (MainActivity.hasInstance()) MainActivity::class.java else LauncherActivity::class.java
        val launchIntent = Intent(this, targetClass)
        LaunchIntentHelper.transfer(this.getIntent(), launchIntent)
        AppLogger.debug(this.TAG, "intent=" + IntentFormatter.toLogString(this.getIntent()))

        this.startActivity(launchIntent)
        // Finishing right after startActivity keeps this activity out of the back stack.
        this.finish()
    }
}
