/*
 * Helpers for views: showing and hiding the soft keyboard through InputMethodManager, changing
 * padding only when it differs, and adding spacing between list items.
 */
package com.obrodex.stock.utils

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.RecyclerView

object ViewUtils {

    @JvmStatic
    val instance: ViewUtils
        get() = this

    /** 请求焦点并弹出软键盘 */
    @JvmStatic
    fun showKeyboard(view: View?) {
        view ?: return
        // Focus comes first, since the input method is shown for the focused view.
        view.requestFocus()
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    @JvmStatic
    fun hideKeyboard(view: View?) {
        view ?: return
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun setPadding(view: View, left: Int, top: Int, right: Int, bottom: Int) {
        // setPadding is called only when at least one side differs from the current padding.
        if (view.paddingLeft != left || view.paddingTop != top || view.paddingRight != right || view.paddingBottom != bottom) {
            view.setPadding(left, top, right, bottom)
        }
    }

    /** 列表项之间的间距 */
    @JvmStatic
    fun setSpacing(recyclerView: RecyclerView, spacing: Int) {
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // Items from adapter position 1 on get spacing px above them, so the first item
                // has no gap. Each call adds one more decoration, and the offsets of all
                // decorations add up.
                if (parent.getChildAdapterPosition(view) > 0) outRect.top = spacing
            }
        })
    }
}
