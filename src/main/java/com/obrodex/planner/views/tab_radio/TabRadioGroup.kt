/*
 * A RadioGroup that attaches one shared listener to each TabRadioButton added to it and reports
 * the checked button's label through tabChangeListener.
 */
package com.obrodex.planner.views.tab_radio

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup

open class TabRadioGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RadioGroup(context, attrs) {

    var tabChangeListener: ((tabRG: TabRadioGroup, label: String?) -> Unit)? =
        null

    /**
     * Forwards only events from the button that is currently checked, or any event while none is
     * checked, so the previous button's uncheck is dropped once another is checked; the reported
     * label is the checked button's, or null.
     */
    private val childTabListener: (TabRadioButton, String?) -> Unit = {
            tabRadio: TabRadioButton, label: String? ->
            val radio = findViewById<View>(this.checkedRadioButtonId) as? TabRadioButton
        if (tabRadio == radio || radio == null) {

                tabChangeListener?.invoke(this, radio?.getLabel())
            }
        }

    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        if (child is TabRadioButton) {
            child.tabChangeListener = childTabListener
        }
        super.addView(child, index, params)
    }

    fun getCheckedLabel(): String? {
        val radio = findViewById<View>(this.checkedRadioButtonId) as? TabRadioButton
        return radio?.getLabel()
    }
}
