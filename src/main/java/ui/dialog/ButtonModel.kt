/*
 * Bundles a positive button's text, enabled state and optional text colors. MessageDialog applies
 * them only when the text is non-empty.
 */
package ui.dialog

import android.content.res.ColorStateList

/**
 *将按钮的文字，enable[是否可点击] 和 文字color 设置为一个model
 */
data class ButtonModel(
    val text: CharSequence?,
    val enable: Boolean = true,
    val colorStateList: ColorStateList? = null,
) {
    override fun toString(): String {
        return "FHDialogButtonModel(text=$text, enable=$enable, colorStateList=$colorStateList)"
    }
}
