/*
 * An edit text that returns false for copy, cut and share from its text menu, so those items do
 * nothing; paste and every other item get the normal handling.
 */
package com.obrodex.planner.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/** 不允许复制、剪切与分享其内容的输入框 */
class NoCopyCutShareEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    override fun onTextContextMenuItem(id: Int): Boolean = when (id) {
        android.R.id.copy, android.R.id.cut, android.R.id.shareText -> false
        else -> super.onTextContextMenuItem(id)
    }
}
