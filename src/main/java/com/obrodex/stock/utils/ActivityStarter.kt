package com.obrodex.stock.utils

import android.content.Context
import android.content.Intent

object ActivityStarter {

    /** 非Activity的Context启动时加NEW_TASK */
    @JvmStatic
    fun start(context: Context, intent: Intent) {
        if (ActivityUtils2.needNewTask(context)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
