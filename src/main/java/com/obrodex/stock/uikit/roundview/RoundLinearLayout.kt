package com.obrodex.stock.uikit.roundview

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** 圆角线性布局：布局中的圆角由其背景drawable给出 */
open class RoundLinearLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr)
