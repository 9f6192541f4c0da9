/*
 * Holds one login option's type and image, and derives the option's visibility from its type.
 */
package app.login

import android.graphics.drawable.Drawable
import android.view.View
import app.source.ItemSource

/**
 * 登录选择数据
 * @property loginType 登录类型
 * @property imgDrawable 登录图片
 */
data class LoginSelectionData(
        val loginType: Int,
        val imgDrawable: Drawable?,
) {
    /**
     * Fixed at construction: only the LOCAL type is VISIBLE, and every other type is INVISIBLE but
     * keeps its space.
     */
    val visibility: Int = if (loginType == ItemSource.LOCAL.value) View.VISIBLE else View.INVISIBLE;
}
