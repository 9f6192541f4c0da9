/*
 * An indeterminate spinning ProgressBar that uses the platform's default progress-bar style unless
 * another style is passed in.
 */
package com.obrodex.planner.views

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/** 加载中：不确定进度的转圈 */
class LoadingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.progressBarStyle
) : ProgressBar(context, attrs, defStyleAttr) {
    init {
        isIndeterminate = true
    }
}
