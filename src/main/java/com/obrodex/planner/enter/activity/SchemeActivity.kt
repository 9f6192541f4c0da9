package com.obrodex.planner.enter.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import com.obrodex.stock.base.BaseActivity
import com.obrodex.stock.utils.IntentFormatter
import com.obrodex.stock.utils.LaunchIntentHelper
import app.log.AppLogger
import org.json.JSONObject
import tracking.SensorManager
import tracking.TrackingPage
import tracking.TrackingProperties

class SchemeActivity : BaseActivity(), TrackingPage {
    override fun initContentView() {
        // Orientation is not locked on API 26
        if (Build.VERSION.SDK_INT != 26) {
            try {
                this.setRequestedOrientation(1)
            } catch (e: Throwable) {
                AppLogger.errorWithThrowable(this.getTag(), e.localizedMessage, e)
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
        val targetClass = if (MainActivity.isLoggedIn()) MainActivity::class.java else LauncherActivity::class.java
        val launchIntent = Intent(this, targetClass)
        LaunchIntentHelper.transfer(this.getIntent(), launchIntent)
        AppLogger.debug(this.getTag(), "intent=" + IntentFormatter.toLogString(this.getIntent()))
        this.startActivity(launchIntent)
        this.finish()
    }
}
