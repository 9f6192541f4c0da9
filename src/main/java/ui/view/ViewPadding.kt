/*
 * Calls setPadding only when at least one side differs from the view's current padding.
 */
package ui.view

import android.view.View

fun View.setPaddingIfChanged(left: Int, top: Int, right: Int, bottom: Int) {
    if (paddingLeft != left || paddingTop != top || paddingRight != right
        || paddingBottom != bottom) {
        setPadding(left, top, right, bottom)
    }
}
