/*
 * A settings-style menu row that inflates an icon, title, tip text, divider and switch, and styles
 * each from the CommonMenuItemView attributes once, inside the constructor. The checked state is
 * held only by the switch. The Checkable methods read and write that switch, and a click anywhere
 * on the row flips it. Data binding maps the menu_item_checked attribute to setChecked. Callers
 * watch for changes through setOnCheckedChangeListener, which passes on only the new boolean.
 */
package com.obrodex.planner.views.commmon_menu

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods
import com.obrodex.planner.R
import com.obrodex.planner.databinding.LayoutCommonMenuItemWithSwitchAndTipBinding

/** the layout names these views differently */
private val LayoutCommonMenuItemWithSwitchAndTipBinding.titleTv get() = textView
private val LayoutCommonMenuItemWithSwitchAndTipBinding.titleIconIv get() = imageView
private val LayoutCommonMenuItemWithSwitchAndTipBinding.switchV get() = switchButton
private val LayoutCommonMenuItemWithSwitchAndTipBinding.tipTv get() = tipText

/**
 * Lets a data-binding layout set app:menu_item_checked, which calls setChecked, so a bound boolean
 * drives the switch.
 */
@BindingMethods(BindingMethod(type = CommonMenuItemSwitchAndTipView::class, attribute="menu_item_checked", method = "setChecked"))
class CommonMenuItemSwitchAndTipView : CommonMenuItemView, Checkable {

    /**
     * These getters read through the binding on each call, so they only work once the constructor
     * has inflated the layout.
     */
    val titleIconIv: ImageView
        get() = binding.titleIconIv

    val titleTv: TextView
        get() = binding.titleTv

    val switch: Switch
        get() = binding.switchV

    val tipTv: TextView
        get() = binding.tipTv

    /**
     * Set once in the constructor before anything else reads it; every getter and Checkable method
     * goes through it.
     */
    private var binding: LayoutCommonMenuItemWithSwitchAndTipBinding

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context, attrs, defStyleAttr
    ) {
        // attachToParent is true, so the inflated views become children of this LinearLayout
        // rather than of a separate root.
        binding = LayoutCommonMenuItemWithSwitchAndTipBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )

        // Every attribute read below must happen before ta.recycle() further down; reading after
        // recycling is not allowed.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.CommonMenuItemView)
        binding.titleIconIv.apply {
            // A resource id of 0 means no icon attribute was given, so the icon is set to GONE and
            // takes no space in the row.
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
            // getDimension returns pixels, hence COMPLEX_UNIT_PX. The fallback is the current
            // textSize, which is already in pixels, so a missing attribute leaves the size
            // unchanged.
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

        binding.tipTv.apply {
            text = ta.getString(R.styleable.CommonMenuItemView_menu_item_tip)
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                ta.getDimension(R.styleable.CommonMenuItemView_menu_item_tip_size, textSize)
            )
            setTextColor(
                context.resources.getColor(
                    ta.getResourceId(
                        R.styleable.CommonMenuItemView_menu_item_tip_color,
                        R.color.common_menu_tip_text
                    )
                )
            )
        }

        binding.separator.apply {
            // The divider stays hidden unless the attribute is explicitly true.
            visibility = if (ta.getBoolean(R.styleable.CommonMenuItemView_menu_item_show_divider, false))
                VISIBLE
            else
                GONE
            (layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                // hasValue guards keep the layout's own margins when an attribute is absent. For
                // example, with only divider_margin_end set, marginStart is left as it was instead
                // of being reset to 0.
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

        binding.switchV.apply {
            setChecked(ta.getBoolean(R.styleable.CommonMenuItemView_menu_item_checked, false))
            // When switch_clickable is false, direct taps on the switch are ignored, but a row
            // click still flips it through setChecked.
            setClickable(ta.getBoolean(R.styleable.CommonMenuItemView_menu_item_switch_clickable, true))
        }
        binding.container.apply {
            // The background is only replaced when the attribute is present.
            ta.getDrawable(R.styleable.CommonMenuItemView_menu_item_background)?.let { bg ->
                background = bg
            }
            // Only horizontal padding comes from attributes. Top and bottom are forced to 0, and a
            // missing start or end value also becomes 0.
            setPadding(
                ta.getDimensionPixelSize(R.styleable.CommonMenuItemView_menu_item_padding_start, 0),
                0,
                ta.getDimensionPixelSize(R.styleable.CommonMenuItemView_menu_item_padding_end, 0),
                0
            )
        }

        ta.recycle()

        isClickable = true
        // Each row click writes the switch through setChecked, which also fires any listener set
        // with setOnCheckedChangeListener.
        setOnClickListener {
            isChecked = !isChecked
        }
    }

    override fun isChecked(): Boolean {
        return binding.switchV.isChecked
    }

    override fun setChecked(checked: Boolean) {
        binding.switchV.isChecked = checked
    }

    /**
     * Has the same effect as a row click.
     */
    override fun toggle() {
        isChecked = !isChecked
    }

    fun setOnCheckedChangeListener(listener: (checked: Boolean) -> Unit) {
        // Replaces any listener already on the switch. It fires on user taps and also on
        // setChecked calls that change the state.
        binding.switchV.setOnCheckedChangeListener { _, isChecked ->
            listener(isChecked)
        }
    }

    /**
     * Overwrites the tip text that was read from menu_item_tip in the constructor.
     */
    fun setTipTv(tip: CharSequence) {
        binding.tipTv.text = tip
    }
}
