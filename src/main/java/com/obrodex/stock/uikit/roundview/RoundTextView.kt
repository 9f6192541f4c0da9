package com.obrodex.stock.uikit.roundview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** 圆角文字控件：布局中的圆角由其背景drawable给出 */
open class RoundTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /** Sets the fill and border colours of the rounded background. */
    val delegate by lazy { RoundViewDelegate(this) }
}
