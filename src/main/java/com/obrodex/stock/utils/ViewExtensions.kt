/*
 * Top-level Kotlin shorthands for dp, px and sp conversion, finding a Context's Activity, and
 * click throttling, most delegating to ActivityUtils or ActivityUtils2.
 */
package com.obrodex.stock.utils

import android.app.Activity
import android.content.Context
import android.util.TypedValue
import android.view.View
import android.content.res.Resources

fun dp2px(dp: Float): Int = ActivityUtils.dpToPx(dp)

fun dpToPx(dp: Float): Int = ActivityUtils.dpToPx(dp)

fun dp(dp: Float): Int = ActivityUtils.dpToPx(dp)

fun pxToDp(px: Float): Float = ActivityUtils.px2dp(px)

fun sp2px(sp: Float): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().displayMetrics)

fun Context.getActivity(): Activity? = ActivityUtils2.findActivity(this)

fun Context.ctxToAct(): Activity? = ActivityUtils2.findActivity(this)

/** 非Activity的Context启动页面时需要NEW_TASK */
fun Context.requiresNewTask(): Boolean = ActivityUtils2.needNewTask(this)

/** 防抖点击：500ms内的重复点击被忽略 */
fun View.throttleClick(action: (View) -> Unit) = ActivityUtils2.throttleClick(this, clickListener = action)

/**
 * Each click calls throttleClick with the action, which hands the view to
 * ActivityUtils2.throttleClick.
 */
fun View.singleClick(action: (View) -> Unit) = setOnClickListener { throttleClick(action) }

fun View.setOnSingleClickListener(action: (View) -> Unit) = singleClick(action)
