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

@BindingMethods(
    value = [
        BindingMethod(
            type = CommonMenuWithTipRadioGroup::class,
            attribute = "menu_checked_id",
            method = "check"
        )
    ]
)
class CommonMenuWithTipRadioGroup : LinearLayout {
    // holds the checked id; the selection is empty by default
    var checkedId = -1

    // tracks children radio buttons checked state
    private var checkedChangeListener: CompoundButton.OnCheckedChangeListener? = null

    // when true, checkedChangeListener discards events
    private var suppressChecking: Boolean = false

    // pass-through listener for hierarchy change events
    private var hierarchyListener: HierarchyChangeDelegate? = null


    constructor(context: Context) : super(context) {
        init(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs, 0)
    }

    private fun init(attrs: AttributeSet?, defStyle: Int) {
        orientation = LinearLayout.VERTICAL
        // Load attributes
        val array = context.obtainStyledAttributes(attrs, R.styleable.CommonMenuWithRadioGroup, defStyle, 0)
        checkedId = array.getResourceId(R.styleable.CommonMenuWithRadioGroup_menu_checked_id, -1)
        array.recycle()

        checkedChangeListener = CheckedChangeListener()
        hierarchyListener = HierarchyChangeDelegate()
        super.setOnHierarchyChangeListener(hierarchyListener)
    }


    /**
     * <p>Sets the checked state of the specified view.</p>
     *
     * @param id the ID of the view to check
     * @param checked `true` to check the button, `false` to
     * uncheck it
     */
    private fun setChildChecked(id: Int, checked: Boolean) {
        val checkedView = findViewById<View?>(id)
        if (checkedView != null && checkedView is CommonMenuItemWithTipAndRadioButton) {
            checkedView.setChecked(checked)
        }
    }

    fun check(id: Int) {
        if (id != -1 && id == checkedId) {
            return
        }
        suppressChecking = true
        if (checkedId != -1) {
            setChildChecked(checkedId, false)
        }
        if (id != -1) {
            setChildChecked(id, true)
        }
        suppressChecking = false
        checkedId = id
    }

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        if (child is CommonMenuItemWithTipAndRadioButton) {
            if (child.isChecked()) {
                if (child.getId() == -1) {
                    child.setId(View.generateViewId())
                }
                suppressChecking = true
                if (checkedId != -1) {
                    setChildChecked(checkedId, false)
                }
                suppressChecking = false
                checkedId = child.getId()
            }
        }
        super.addView(child, index, params)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        if (checkedId != -1) {
            suppressChecking = true
            setChildChecked(checkedId, true)
            suppressChecking = false
            checkedId = checkedId
        }
    }


    override fun setOnHierarchyChangeListener(listener: OnHierarchyChangeListener) {
        // the user listener is delegated to our pass-through listener
        hierarchyListener?.setDelegate(listener)
    }

    /**
     * <p>Accepts a listener for changes of the selected radio button; the listener is currently not used.</p>
     *
     * @param listener the callback to call on checked state change
     */
    fun setOnCheckedChangeListener(listener: OnMenuCheckedChangeListener) {
    }

    /**
     * Interface definition for a callback to be invoked when the selected radio button changed in this group.
     */
    interface OnMenuCheckedChangeListener {

    }

    /**
     * A pass-through listener acts upon the events and dispatches them to another listener. This allows the table layout
     * to set its own internal hierarchy change listener without preventing the user to setup his.
     */
    private inner class HierarchyChangeDelegate : OnHierarchyChangeListener {
        private var delegate: OnHierarchyChangeListener? = null

        fun setDelegate(delegate: OnHierarchyChangeListener) {
            this.delegate = delegate
        }

        override fun onChildViewAdded(parent: View, child: View) {
            if (parent === this@CommonMenuWithTipRadioGroup && child is CommonMenuItemWithTipAndRadioButton) {
                val id = child.getId()
                // generates an id if it's missing
                if (id == -1) {
                    child.setId(View.generateViewId())
                }
                child.setOnCheckedChangeWidgetListener(checkedChangeListener)
            }

            delegate?.onChildViewAdded(parent, child)
        }

        override fun onChildViewRemoved(parent: View, child: View) {
            if (parent === this@CommonMenuWithTipRadioGroup && child is CommonMenuItemWithTipAndRadioButton) {
                child.setOnCheckedChangeWidgetListener(null)
            }

            delegate?.onChildViewRemoved(parent, child)
        }
    }

    private inner class CheckedChangeListener : CompoundButton.OnCheckedChangeListener {
        @SensorsDataInstrumented
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            val radio = ActivityUtils2.findParentOfType(buttonView, CommonMenuItemWithTipAndRadioButton::class.java) ?: run {
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
                return
            }
            // prevents from infinite recursion
            if (suppressChecking) {
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
                return
            }

            suppressChecking = true
            if (checkedId != -1) {
                setChildChecked(checkedId, false)
            }

            suppressChecking = false

            val id = radio.id
            checkedId = id
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
        }

    }
}
