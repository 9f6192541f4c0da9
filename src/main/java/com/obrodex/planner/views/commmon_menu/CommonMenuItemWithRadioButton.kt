/*
 * Builds a menu row with a title, an optional leading icon, a divider, a styled container and a
 * radio button, using the same CommonMenuItemView attributes as the hint row. The init block
 * configures each child from those attributes, then makes the whole row clickable so that a click
 * anywhere on it goes to the radio button. The remaining methods read or set the checked state and
 * expose the title views.
 */
package com.obrodex.planner.views.commmon_menu

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.view.isVisible
import com.obrodex.planner.R
import com.obrodex.planner.databinding.LayoutCommonMenuItemWithRadiobuttonBinding

/** the layout names these views differently */
private val LayoutCommonMenuItemWithRadiobuttonBinding.titleTv get() = textView
private val LayoutCommonMenuItemWithRadiobuttonBinding.titleIconIv get() = imageView
private val LayoutCommonMenuItemWithRadiobuttonBinding.radioButtonV get() = radioButton

class CommonMenuItemWithRadioButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CommonMenuItemView(context, attrs, defStyleAttr) {

    private val viewBinding =
        LayoutCommonMenuItemWithRadiobuttonBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.CommonMenuItemView)

        val titleIcon = viewBinding.titleIconIv
        val titleIconResId = typedArray.getResourceId(R.styleable.CommonMenuItemView_menu_item_title_icon, 0)
        if (titleIconResId != 0) {
            titleIcon.isVisible = true
            titleIcon.setImageResource(titleIconResId)
        } else {
            titleIcon.isVisible = false
        }

        viewBinding.titleTv.let {
            it.text = typedArray.getString(R.styleable.CommonMenuItemView_menu_item_title_text)
            it.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                typedArray.getDimension(R.styleable.CommonMenuItemView_menu_item_title_textSize, it.textSize)
            )
            it.setTextColor(
                context.resources.getColor(
                    typedArray.getResourceId(R.styleable.CommonMenuItemView_menu_item_title_textColor, R.color.text_primary)
                )
            )
        }

        // separator
        viewBinding.separator.let {
            // Same rule as in the hint row: hidden unless requested, and only margins given as
            // attributes replace the layout's values.
            it.isVisible = typedArray.getBoolean(R.styleable.CommonMenuItemView_menu_item_divider, false)
            (it.layoutParams as? ViewGroup.MarginLayoutParams)?.run {
                if (typedArray.hasValue(R.styleable.CommonMenuItemView_menu_item_divider_margin_start)) {
                    marginStart = typedArray.getDimensionPixelSize(R.styleable.CommonMenuItemView_menu_item_divider_margin_start, 0)
                }
                if (typedArray.hasValue(R.styleable.CommonMenuItemView_menu_item_divider_margin_end)) {
                    marginEnd = typedArray.getDimensionPixelSize(R.styleable.CommonMenuItemView_menu_item_divider_margin_end, 0)
                }
            }
        }

        viewBinding.radioButtonV.let {
            // Set before any listener can be attached, so the initial state never reaches the
            // callback passed to setOnCheckedChangeWidgetListener.
            it.isChecked = typedArray.getBoolean(R.styleable.CommonMenuItemView_menu_item_checked, false)
        }

        viewBinding.container.let {
            val background = typedArray.getDrawable(R.styleable.CommonMenuItemView_menu_item_background)
            if (background != null) {
                it.background = background
            }
            // Absent padding attributes keep the container's current start and end padding; top
            // and bottom padding stay as they are.
            val paddingStart = typedArray.getDimensionPixelSize(
                R.styleable.CommonMenuItemView_menu_item_padding_start, it.paddingStart
            )
            val paddingEnd = typedArray.getDimensionPixelSize(
                R.styleable.CommonMenuItemView_menu_item_padding_end, it.paddingEnd
            )
            it.setPadding(
                paddingStart, it.paddingTop,
                paddingEnd, it.paddingBottom
            )
        }
        typedArray.recycle()
        isClickable = true
        // RadioButton.toggle only checks an unchecked button, so clicking the row selects it, but
        // a second click does not clear it. Clearing takes setChecked(false) or a change on the
        // button itself.
        setOnClickListener {
            viewBinding.radioButtonV.toggle()
        }
    }

    fun getTitleTv(): TextView = viewBinding.titleTv

    fun getTitleIconIv(): ImageView = viewBinding.titleIconIv

    fun setTitleText(text: String) {
        viewBinding.titleTv.text = text
    }

    fun isChecked(): Boolean = viewBinding.radioButtonV.isChecked

    /**
     * A state change made this way also notifies the listener set through
     * setOnCheckedChangeWidgetListener, just as a click does; setting the current value again
     * notifies nothing.
     */
    fun setChecked(isChecked: Boolean) {
        viewBinding.radioButtonV.isChecked = isChecked
    }

    /**
     * Passing null removes the current listener.
     */
    fun setOnCheckedChangeWidgetListener(listener: CompoundButton.OnCheckedChangeListener?) {
        viewBinding.radioButtonV.setOnCheckedChangeListener(listener)
    }

    /**
     * Returns the live button, so state changed on it directly goes through the same listener.
     */
    fun getRadioButton(): RadioButton {
        return viewBinding.radioButtonV
    }
}
