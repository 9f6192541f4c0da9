/*
 * Builds a menu row with an icon, title, optional subtitle, divider and trailing switch, where the
 * row's checked state is the switch's own state. The constructor inflates the layout into this
 * view, reads the CommonMenuItemView styled attributes once to set up each child, and makes the
 * whole row clickable so a tap flips the switch. The Checkable methods, the getters and the
 * data-binding setters all act on that one inflated binding, so later calls override what XML set.
 * The margin setters act only on views that are currently visible.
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

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods

import com.obrodex.planner.R
import com.obrodex.planner.databinding.LayoutCommonMenuItemWithSwitchBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/** the layout names these views differently */
private val LayoutCommonMenuItemWithSwitchBinding.titleTv get() = textView
private val LayoutCommonMenuItemWithSwitchBinding.titleIconIv get() = imageView
private val LayoutCommonMenuItemWithSwitchBinding.switchV get() = switchButton
private val LayoutCommonMenuItemWithSwitchBinding.dividerV get() = separator
private val LayoutCommonMenuItemWithSwitchBinding.tvSubTitle get() = subtitleText

/**
 * Maps data-binding attributes to setters, so a bound value goes through the same method as a code
 * call; for example, a bound menu_item_checked calls setChecked, which writes to the switch.
 */
@BindingMethods(
    value = [
        BindingMethod(
            type = CommonMenuItemWithSwitchView::class,
            attribute = "menu_item_checked",
            method = "setChecked"
        ),
        BindingMethod(
            type = CommonMenuItemWithSwitchView::class,
            attribute = "menu_item_title_text",
            method = "setMenuItemTitleText"
        ),
        BindingMethod(
            type = CommonMenuItemWithSwitchView::class,
            attribute = "menu_item_divider_margin_start",
            method = "setDividerMarginStart"
        ),
        BindingMethod(
            type = CommonMenuItemWithSwitchView::class,
            attribute = "menu_item_divider_margin_end",
            method = "setDividerMarginEnd"
        ),
        BindingMethod(
            type = CommonMenuItemWithSwitchView::class,
            attribute = "menu_item_switch_margin_end",
            method = "setSwitchMarginEnd"
        )
    ]
)
/**
 * JvmOverloads generates the (Context), (Context, AttributeSet) and three-argument constructors
 * that inflation and Java callers look up.
 */
class CommonMenuItemWithSwitchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?=null,
    defStyleAttr: Int=0
) :
    CommonMenuItemView(context, attrs, defStyleAttr), Checkable {
    /**
     * Attaching to this view makes the layout's views its children; because property initializers
     * run before the init block below, the binding is ready there.
     */
    private val viewBinding = LayoutCommonMenuItemWithSwitchBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    init {
        // 初始化自定义属性
        val a = context.obtainStyledAttributes(attrs, R.styleable.CommonMenuItemView)
        // 设置图标
        viewBinding.titleIconIv.apply {
            // A resource id of 0 means the attribute is absent, so the icon is GONE and takes no
            // space.
            val resId = a.getResourceId(R.styleable.CommonMenuItemView_menu_item_title_icon, 0)
            if (resId != 0) {
                visibility = View.VISIBLE
                setImageResource(resId)
            } else {
                visibility = View.GONE
            }
        }

        // 设置标题
        viewBinding.titleTv.apply {
            text = a.getString(R.styleable.CommonMenuItemView_menu_item_title_text)
            // getDimension returns pixels, which is why the unit is COMPLEX_UNIT_PX; the fallback
            // is the current textSize, so an absent attribute keeps the layout's size.
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                a.getDimension(R.styleable.CommonMenuItemView_menu_item_title_text_size, textSize)
            )
            // The color is read as a resource reference and resolved through resources, falling
            // back to R.color.text_primary when the attribute is absent.
            setTextColor(
                context.resources.getColor(
                    a.getResourceId(R.styleable.CommonMenuItemView_menu_item_title_text_color, R.color.text_primary)
                )
            )
        }

        // 设置子标题
        viewBinding.tvSubTitle.apply {
            text = a.getString(R.styleable.CommonMenuItemView_menu_item_sub_title_text)
            // Visibility is set after the text: an absent attribute yields empty text, so the
            // subtitle is GONE.
            visibility = if (text.isNotEmpty()) View.VISIBLE else View.GONE
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                a.getDimension(R.styleable.CommonMenuItemView_menu_item_sub_title_text_size, textSize)
            )
            setTextColor(
                ContextCompat.getColor(
                    context,
                    a.getResourceId(R.styleable.CommonMenuItemView_menu_item_sub_title_text_color, R.color.text_secondary)
                )
            )
        }

        // 设置分隔线
        viewBinding.dividerV.apply {
            // The divider stays hidden unless menu_item_show_divider is true.
            visibility = if (a.getBoolean(R.styleable.CommonMenuItemView_menu_item_show_divider, false)) View.VISIBLE else View.GONE
            (layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                // Each margin changes only when its attribute is present, so an omitted side keeps
                // the layout's margin; params that are not MarginLayoutParams are left alone.
                if (a.hasValue(R.styleable.CommonMenuItemView_menu_item_divider_margin_start)) {
                    marginStart = a.getDimensionPixelSize(R.styleable.CommonMenuItemView_menu_item_divider_margin_start, 0)
                }
                if (a.hasValue(R.styleable.CommonMenuItemView_menu_item_divider_margin_end)) {
                    marginEnd = a.getDimensionPixelSize(R.styleable.CommonMenuItemView_menu_item_divider_margin_end, 0)
                }
            }
        }

        // 设置开关
        if (a.hasValue(R.styleable.CommonMenuItemView_menu_item_checked)) {
            viewBinding.switchV.isChecked = a.getBoolean(R.styleable.CommonMenuItemView_menu_item_checked, false)
        }

        // 设置开关 margin end
        if (a.hasValue(R.styleable.CommonMenuItemView_menu_item_switch_margin_end)) {
            val layoutParams = viewBinding.switchV.layoutParams
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                layoutParams.marginEnd = a.getDimensionPixelSize(R.styleable.CommonMenuItemView_menu_item_switch_margin_end, 0)
            }
        }

        // 设置开关是否可点击
        viewBinding.switchV.isClickable =
            a.getBoolean(R.styleable.CommonMenuItemView_menu_item_switch_clickable, true)

        // 设置背景
        viewBinding.container.apply {
            // A background is replaced only when the attribute resolves to a drawable.
            a.getDrawable(R.styleable.CommonMenuItemView_menu_item_background)?.let { background = it }

            // 设置内边距
            val defaultStartPadding = paddingStart
            val defaultEndPadding = paddingEnd
            val startPadding =
                a.getDimensionPixelSize(R.styleable.CommonMenuItemView_menu_item_padding_start, defaultStartPadding)
            val endPadding =
                a.getDimensionPixelSize(R.styleable.CommonMenuItemView_menu_item_padding_end, defaultEndPadding)
            setPadding(startPadding, paddingTop, endPadding, paddingBottom)
        }

        // Recycled after the last attribute read; the array must not be used after this.
        a.recycle()

        isClickable = true
        // A tap on the row inverts the switch through isChecked, so any listener set with
        // setOnCheckedChangeListener fires from the switch, and then the tap is reported to the
        // analytics helper.
        setOnClickListener { view ->
            isChecked = !isChecked
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    fun getTitleTv(): TextView {
        return viewBinding.titleTv
    }

    fun getSubTitleTv(): TextView {
        return viewBinding.tvSubTitle
    }

    fun getTitleIconIv(): ImageView {
        return viewBinding.titleIconIv
    }

    fun getSwitch(): Switch {
        return viewBinding.switchV
    }

    /**
     * No state is stored here; checked state is read from and written to the switch, so it always
     * matches what is shown.
     */
    override fun isChecked(): Boolean = viewBinding.switchV.isChecked

    override fun setChecked(checked: Boolean) {
        viewBinding.switchV.isChecked = checked
    }

    override fun toggle() {
        viewBinding.switchV.isChecked = !viewBinding.switchV.isChecked
    }

    /**
     * Wraps the lambda so every change of the switch passes the new state and then reports the
     * switch to the analytics helper; this includes changes made by setChecked, toggle and row
     * taps. Passing null clears the switch's listener.
     */
    fun setOnCheckedChangeListener(listener: ((checked: Boolean) -> Unit)?) {
        listener?.let {
            viewBinding.switchV.setOnCheckedChangeListener { buttonView, checked ->
                listener(checked)
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
            }
        } ?: viewBinding.switchV.setOnCheckedChangeListener(null)
    }

    fun setMenuItemTitleText(title: String) {
        viewBinding.titleTv.text = title
    }

    /**
     * Acts only while the divider is visible, and the value is not kept for later, so a hidden
     * divider ignores the call. requestLayout here resolves to this row, which then lays out
     * again.
     */
    fun setDividerMarginStart(marginStart: Int) {
        viewBinding.dividerV.let {
            if (it.isVisible) {
                (viewBinding.dividerV.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                    this.marginStart = marginStart
                    requestLayout()
                }
            }
        }
    }

    fun setDividerMarginEnd(marginEnd: Int) {
        viewBinding.dividerV.let {
            if (it.isVisible) {
                (viewBinding.dividerV.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                    this.marginEnd = marginEnd
                    requestLayout()
                }
            }
        }
    }

    /**
     * Follows the same rule as the divider setters: a hidden switch or params that are not
     * MarginLayoutParams make the call do nothing.
     */
    fun setSwitchMarginEnd(marginEnd: Int) {
        viewBinding.switchV.let {
            if (it.isVisible) {
                (viewBinding.switchV.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                    this.marginEnd = marginEnd
                    requestLayout()
                }
            }
        }
    }
}
