package com.obrodex.planner.views

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/** 加载中：不确定进度的转圈，显示/隐藏由页面控制 */
class LoadingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.progressBarStyle
) : ProgressBar(context, attrs, defStyleAttr)
