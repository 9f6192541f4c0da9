package com.obrodex.planner.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** 无网络提示条，内容来自layout_no_net_noticebar */
class NoNetNoticeBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
