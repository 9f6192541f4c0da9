/*
 * A radio group whose SortRadioButton children report sort changes through the group's own
 * sortChangeListener, which receives the checked child's label and sort type.
 */
package com.obrodex.planner.views.sort_radio

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.obrodex.planner.views.sort_radio.SortRadioButton.Companion.SORT_STATE_NONE
import com.obrodex.planner.views.tab_radio.TabRadioGroup

class SortRadioGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TabRadioGroup(context, attrs) {

    var sortChangeListener: ((SortRadioGroup, String?, String) -> Unit)? =
        null

    /**
     * Ignores the label and type it is given and reads the checked child instead. Because children
     * post their notifications, switching from A to B delivers A's none after B is checked, so A's
     * call is dropped and only B's is forwarded; with nothing checked it reports null and none.
     */
    private val childSortListener: (SortRadioButton, String?, String) -> Unit =
        { sortRadio: SortRadioButton, label: String?, type: String ->
            val radio = findViewById<View>(this@SortRadioGroup.getCheckedRadioButtonId()) as? SortRadioButton
            if (sortRadio == radio || radio == null) {
                sortChangeListener?.invoke(
                    this@SortRadioGroup,
                    radio?.getLabel(),
                    radio?.getSortType()?:"none"
                )
            }
        }

    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        if (child is SortRadioButton) {
            child.sortChangeListener = childSortListener
        }
        super.addView(child, index, params)
    }

    fun getSortType(): String {
        val radio = findViewById<View>(this@SortRadioGroup.getCheckedRadioButtonId()) as? SortRadioButton
        return radio?.getSortType() ?: SORT_STATE_NONE
    }
}
