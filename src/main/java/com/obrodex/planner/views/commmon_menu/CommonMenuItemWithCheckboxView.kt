/*
 * A checkbox variant of the menu row. It inflates an icon, title, divider view and checkbox, and
 * styles them from the same CommonMenuItemView attributes as the switch row, but reads no tip,
 * background, padding or clickable attributes. The checked state is held only by the checkbox. The
 * Checkable methods and a click anywhere on the row read and write it. setCheckedChangeListener
 * takes a nullable callback so callers can also detach it.
 */
package com.obrodex.planner.views.commmon_menu

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import com.obrodex.planner.R
import com.obrodex.planner.databinding.LayoutCommonMenuItemWithCheckboxBinding

/** the layout names these views differently */
private val LayoutCommonMenuItemWithCheckboxBinding.titleTv get() = textView
private val LayoutCommonMenuItemWithCheckboxBinding.titleIconIv get() = imageView
private val LayoutCommonMenuItemWithCheckboxBinding.checkboxV get() = checkBox

class CommonMenuItemWithCheckboxView : CommonMenuItemView, Checkable {

    val titleIconIv: ImageView
        get() = binding.titleIconIv

    val titleTv: TextView
        get() = binding.titleTv

    val checkBox: CheckBox
        get() = binding.checkboxV

    /**
     * Set once in the constructor; every getter and Checkable method reads views through it.
     */
    private var binding: LayoutCommonMenuItemWithCheckboxBinding

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(
        context, attrs, defStyleAttr
    ) {
        // attachToParent is true, so the inflated views are added directly as children of this
        // row.
        binding = LayoutCommonMenuItemWithCheckboxBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )

        // All reads must come before ta.recycle() below.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.CommonMenuItemView)
        binding.titleIconIv.apply {
            // An id of 0 means no icon was set, so the view is set to GONE.
            val icon = ta.getResourceId(R.styleable.CommonMenuItemView_menu_item_title_icon, 0)
            if (icon != 0) {
                visibility = View.VISIBLE
                setImageResource(icon)
            } else {
                visibility = View.GONE
            }
        }
        binding.titleTv.apply {
            text = ta.getString(R.styleable.CommonMenuItemView_menu_item_title)
            // Pixels in, pixels out: the fallback is the current textSize, so a missing attribute
            // keeps the size.
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                ta.getDimension(R.styleable.CommonMenuItemView_menu_item_title_size, textSize)
            )
            setTextColor(
                context.resources.getColor(
                    ta.getResourceId(
                        R.styleable.CommonMenuItemView_menu_item_title_color,
                        R.color.common_menu_title_text
                    )
                )
            )
        }

        // The view named itemView takes the divider attributes: it is shown only when
        // menu_item_show_divider is true.
        binding.itemView.apply {
            visibility = if (ta.getBoolean(R.styleable.CommonMenuItemView_menu_item_show_divider, false))
                VISIBLE
            else
                GONE
            (layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                // Margins are changed only when the attribute is present and the params support
                // margins; otherwise the layout's values stay.
                if (ta.hasValue(R.styleable.CommonMenuItemView_menu_item_divider_margin_start)) {
                    marginStart = ta.getDimensionPixelSize(
                        R.styleable.CommonMenuItemView_menu_item_divider_margin_start, 0
                    )
                }
                if (ta.hasValue(R.styleable.CommonMenuItemView_menu_item_divider_margin_end)) {
                    marginEnd = ta.getDimensionPixelSize(
                        R.styleable.CommonMenuItemView_menu_item_divider_margin_end, 0
                    )
                }
            }
        }

        binding.checkboxV.apply {
            // The initial state comes from XML and defaults to unchecked.
            setChecked(ta.getBoolean(R.styleable.CommonMenuItemView_menu_item_checked, false))
        }

        ta.recycle()

        isClickable = true
        // A click anywhere on the row flips the checkbox through setChecked, which fires the
        // checkbox's change listener.
        setOnClickListener {
            isChecked = !isChecked
        }
    }

    override fun isChecked(): Boolean {
        return binding.checkboxV.isChecked
    }

    override fun setChecked(checked: Boolean) {
        binding.checkboxV.isChecked = checked
    }

    override fun toggle() {
        // Writes the checkbox directly, which has the same result as setChecked(!isChecked).
        binding.checkboxV.isChecked = !isChecked
    }

    fun setCheckedChangeListener(listener: ((isChecked: Boolean) -> Unit)?) {
        // A non-null callback replaces any earlier one and receives only the new state, including
        // from setChecked; null removes the listener.
        listener?.let {
            binding.checkboxV.setOnCheckedChangeListener { _, isChecked ->
                listener(isChecked)
            }
        } ?: run {
            binding.checkboxV.setOnCheckedChangeListener(null)
        }
    }
}
