/*
 * A vertical LinearLayout that coordinates CommonMenuItemWithRadioButton children, so that
 * checking one unchecks the item whose id was last recorded in checkedId, where -1 means none. A
 * selection can come from the menu_checked_id attribute read at construction, from check(), or
 * from an item reporting a change through RadioCheckListener. HierarchyChangeWrapper attaches that
 * listener to each item as it is added and detaches it on removal. checkSuppressed is raised
 * around each programmatic change, so the listener ignores the changes the group makes itself.
 */
package com.obrodex.planner.views.commmon_menu

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout

import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods

import com.obrodex.planner.R
import com.obrodex.stock.utils.ActivityUtils2
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * A bound menu_checked_id calls check(), so bound ids follow the same unchecking path as code.
 */
@BindingMethods(
    BindingMethod(
        type = CommonMenuWithRadioGroup::class,
        attribute = "menu_checked_id",
        method = "check"
    )
)
class CommonMenuWithRadioGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    // holds the checked id; the selection is empty by default
    var  checkedId:Int  = -1

    // tracks children radio buttons checked state
    private var checkedChangeListener: CompoundButton.OnCheckedChangeListener? = null

    // When true, checkedChangeListener discards events
    private var checkSuppressed: Boolean = false

    /**
     * Installed in init() as the real hierarchy listener; a caller's listener is forwarded through
     * it.
     */
    private var hierarchyWrapper: HierarchyChangeWrapper? = null

    /**
     * Runs after the property initializers above, so the values set in init() are not reset by
     * them.
     */
    init {
        init(attrs,defStyle)
    }

    /**
     * Covers children from XML and from code: an item that arrives already checked becomes the
     * selection. For example, with checkedId = a already added, adding a checked item b unchecks a
     * under suppression and records b.
     */
    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        if (child is CommonMenuItemWithRadioButton) {
            val button = child
            if (button.isChecked()) {
                // The item needs an id so it can be recorded and found again by findViewById.
                if (button.id == View.NO_ID) {
                    button.id = View.generateViewId()
                }
                checkSuppressed = true
                if (checkedId != -1) {
                    setItemChecked(checkedId, false)
                }
                checkSuppressed = false
                checkedId = button.id
            }
        }
        super.addView(child, index, params)
    }

    private fun setItemChecked(
        viewId: Int,
        checked: Boolean
    ) {
        // findViewById searches this view's subtree; a missing id or a view that is not a radio
        // item makes the call do nothing.
        val child:View? = findViewById(viewId)
        if (child != null && child is CommonMenuItemWithRadioButton) {
            child.setChecked(checked)
        }
    }

    /**
     * Rechecking the current id returns early, and check(-1) only unchecks the current item. For
     * example, with checkedId 5, check(7) unchecks 5, checks 7 and records 7; the id is stored
     * even when no child has it.
     */
    fun check(id: Int) {
        if (id != -1 && id == checkedId) {
            return
        }
        checkSuppressed = true
        if (checkedId != -1) {
            setItemChecked(checkedId, false)
        }
        if (id != -1) {
            setItemChecked(id, true)
        }
        checkSuppressed = false
        checkedId = id
    }

    fun setOnCheckedChangeListener(listener: CheckedChangeListener){
    }

    /**
     * Once the XML children exist, the stored id is applied to its item with the listener
     * suppressed.
     */
    override fun onFinishInflate() {
       super.onFinishInflate()
        if (checkedId != -1) {
            checkSuppressed = true
            setItemChecked(checkedId, true)
            checkSuppressed = false
            checkedId = checkedId
        }

    }

    /**
     * Stores the caller's listener as the wrapper's delegate instead of replacing the wrapper, so
     * the radio wiring keeps working.
     */
    override fun setOnHierarchyChangeListener(listener: ViewGroup.OnHierarchyChangeListener) {
        // the user listener is delegated to our pass-through listener
        hierarchyWrapper?.apply {
            setDelegate(listener)
        }
    }

    /**
     * checkedId is -1 when menu_checked_id is not set.
     */
    private fun init(attrs: AttributeSet?, defStyle: Int){
        orientation =VERTICAL
        // Load attributes
        val a = context.obtainStyledAttributes(
            attrs, R.styleable.CommonMenuWithRadioGroup, defStyle, 0
        )
        checkedId=a.getResourceId(
            R.styleable.CommonMenuWithRadioGroup_menu_checked_id,-1
        )
        a.recycle()
        // checked state broadcaster to all children radio buttons
        checkedChangeListener= RadioCheckListener()

        // pass-through hierarchy listener enabling user listener and checked state broadcaster concurrently
        hierarchyWrapper= HierarchyChangeWrapper().also {
            // Calls super so the wrapper is installed directly, bypassing the override above.
            super.setOnHierarchyChangeListener(it)
        }

    }

    private inner class RadioCheckListener : CompoundButton.OnCheckedChangeListener {
        @SensorsDataInstrumented
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            // When no enclosing radio item is found, or the change came from the group itself,
            // only the analytics call runs.
            val radioButton: CommonMenuItemWithRadioButton? = ActivityUtils2.findParentOfType(
                buttonView, CommonMenuItemWithRadioButton::class.java
            )
            if (radioButton == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
                return
            }
            if (checkSuppressed) {
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
                return
            }
            // This runs for both checked and unchecked events: the previously recorded item is
            // unchecked under suppression, and this item's id becomes checkedId.
            checkSuppressed = true
            if (checkedId != -1) {
                setItemChecked(checkedId, false)
            }
            checkSuppressed = false
            checkedId = radioButton.id
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
        }
    }


    interface CheckedChangeListener{

    }
    private inner class HierarchyChangeWrapper : OnHierarchyChangeListener{
        private var delegate: OnHierarchyChangeListener? = null

        /**
         * Only direct radio items of this group are wired; each gets an id if needed so checkedId
         * can refer to it, and every event is then passed on to the delegate.
         */
        override fun onChildViewAdded(parent: View, child: View) {
            if (parent === this@CommonMenuWithRadioGroup && child is CommonMenuItemWithRadioButton) {
                if (child.id == View.NO_ID) {
                    child
                        .id = View.generateViewId()
                }
                child.setOnCheckedChangeWidgetListener(checkedChangeListener)
            }
            delegate?.onChildViewAdded(parent, child)
        }

        override fun onChildViewRemoved(parent: View, child: View) {
            if (parent === this@CommonMenuWithRadioGroup && child is CommonMenuItemWithRadioButton) {
                // A removed item stops reporting to the group, but checkedId is not cleared here.
                child.setOnCheckedChangeWidgetListener(null)
            }
            delegate?.onChildViewRemoved(parent, child)
        }

        fun setDelegate(delegate: OnHierarchyChangeListener?) {
            this.delegate = delegate
        }

    }
}
