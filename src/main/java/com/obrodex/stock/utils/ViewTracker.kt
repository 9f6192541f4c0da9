/*
 * Debug aid: after attach with enabled true, track tags a page's root view with its name and logs
 * it.
 */
package com.obrodex.stock.utils

import android.util.Log
import android.view.View
import com.obrodex.planner.R

/**
 * 调试用：开启时记录页面根View与所属页面名，便于定位界面。
 */
class ViewTracker(private val enabled: Boolean) {

    private var attached = false

    fun attach() {
        attached = enabled
    }

    fun track(view: View, name: String) {
        if (!attached) return
        view.setTag(R.id.view_tracker_page, name)
        Log.d("ViewTracker", "page=$name view=${view.javaClass.simpleName}")
    }
}
