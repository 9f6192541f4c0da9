/*
 * Builds a settings-style menu row from XML attributes: a title with an optional leading icon, a
 * hint text with an optional icon, a tip text, a trailing arrow, a divider and a styled container.
 * The init block reads the CommonMenuItemView styleable once, configures each child of the
 * inflated binding in turn, and then recycles the attributes. Public setters and data-binding
 * adapters change the same children later, several of them by editing margin layout params and
 * requesting a new layout. onMeasure keeps the inner container at the exact height the parent
 * gives.
 */
package com.obrodex.planner.views.commmon_menu

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods
import com.obrodex.planner.R
import com.obrodex.planner.databinding.LayoutCommonMenuItemWithHintBinding

/** the layout names these views differently */
private val LayoutCommonMenuItemWithHintBinding.titleTv get() = titleText
private val LayoutCommonMenuItemWithHintBinding.titleIconIv get() = leadingIcon
private val LayoutCommonMenuItemWithHintBinding.hintTv get() = hintText
private val LayoutCommonMenuItemWithHintBinding.hintIconIv get() = startIcon
private val LayoutCommonMenuItemWithHintBinding.tipTv get() = valueText
private val LayoutCommonMenuItemWithHintBinding.arrowIv get() = endIcon
private val LayoutCommonMenuItemWithHintBinding.dividerV get() = separator

/**
 * Lets data-binding layouts set these attributes through expressions: for example
 * menu_item_hint_text="@{...}" is routed to setHintText, and menu_item_hint_textColor to
 * setHitTextColor, which takes a resolved color int.
 */
@BindingMethods(
    BindingMethod(
        type = CommonMenuItemWithHintView::class,
        attribute = "menu_item_hint_text",
        method = "setHintText"
    ),
    BindingMethod(
        type = CommonMenuItemWithHintView::class,
        attribute = "menu_item_hint_icon",
        method = "setHintIcon"
    ),
    BindingMethod(
        type = CommonMenuItemWithHintView::class,
        attribute = "menu_item_hint_textColor",
        method = "setHitTextColor"
    ),
    BindingMethod(
        type = CommonMenuItemWithHintView::class,
        attribute = "menu_item_divider",
        method = "setDivider"
    ),
    BindingMethod(
        type = CommonMenuItemWithHintView::class,
        attribute = "menu_item_divider_margin_start",
        method = "setDividerMarginStart"
    ),
    BindingMethod(
        type = CommonMenuItemWithHintView::class,
        attribute = "menu_item_divider_margin_end",
        method = "setDividerMarginEnd"
    ),
    BindingMethod(
        type = CommonMenuItemWithHintView::class,
        attribute = "menu_item_arrow_icon_margin_end",
        method = "setArrowMarginEnd"
    ),
    BindingMethod(
        type = CommonMenuItemWithHintView::class,
        attribute = "menu_item_end_margin",
        method = "setEndMargin"
    )
)
class CommonMenuItemWithHintView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CommonMenuItemView(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent true, so the row's layout becomes a child of this view. As a
     * property initializer it runs before init, so every child exists when the attributes are
     * read.
     */
    private val viewBinding =
        LayoutCommonMenuItemWithHintBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // With null attrs, as when the view is built in code, every read below falls back to its
        // default. The array must stay open until the last read at the end of this block.
        val typedArray =
            context.obtainStyledAttributes(
                attrs,
                R.styleable.CommonMenuItemView
            )

        //标题部分的Icon
        val titleIcon = viewBinding.titleIconIv
        // 0 means no icon was given; the image view is then hidden rather than left with whatever
        // the layout set.
        val titleIconResId = typedArray.getResourceId(R.styleable.CommonMenuItemView_menu_item_title_icon, 0)
        if (titleIconResId != 0) {
            titleIcon.isVisible = true
            titleIcon.setImageResource(titleIconResId)
        } else {
            titleIcon.isVisible = false
        }
        // The size changes only when both width and height are given; one of them alone leaves the
        // layout's size untouched.
        if (typedArray.hasValue(R.styleable.CommonMenuItemView_menu_item_title_icon_width)
            && typedArray.hasValue(R.styleable.CommonMenuItemView_menu_item_title_icon_height)
        ) {
            val width = typedArray.getDimensionPixelSize(
                R.styleable.CommonMenuItemView_menu_item_title_icon_width,
                titleIcon.width
            )
            val height = typedArray.getDimensionPixelSize(
                R.styleable.CommonMenuItemView_menu_item_title_icon_height,
                titleIcon.height
            )
            titleIcon.layoutParams.width = width
            titleIcon.layoutParams.height = height
        }

        //标题部分的文字
        viewBinding.titleTv.let {
            it.text = typedArray.getString(R.styleable.CommonMenuItemView_menu_item_title_text)
            // getDimension already converts dp or sp to pixels, so the size must be applied as PX.
            // Passing it as SP would scale it twice: 16sp at density 2 would become 32px and then
            // 64px.
            it.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                typedArray.getDimension(R.styleable.CommonMenuItemView_menu_item_title_textSize, it.textSize)
            )
            // The attribute is read as a color resource reference and resolved here; when it is
            // absent, the title uses text_primary.
            it.setTextColor(
                context.resources.getColor(
                    typedArray.getResourceId(R.styleable.CommonMenuItemView_menu_item_title_textColor, R.color.text_primary)
                )
            )
        }

        //提示部分的Icon
        val hintIcon = viewBinding.hintIconIv
        val hintIconResId = typedArray.getResourceId(R.styleable.CommonMenuItemView_menu_item_hint_icon, 0)
        if (hintIconResId != 0) {
            hintIcon.isVisible = true
            hintIcon.setImageResource(hintIconResId)
        } else {
            hintIcon.isVisible = false
        }

        //提示部分的文字
        viewBinding.hintTv.let {
            it.text = typedArray.getString(R.styleable.CommonMenuItemView_menu_item_hint_text)
            it.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                typedArray.getDimension(R.styleable.CommonMenuItemView_menu_item_hint_textSize, it.textSize)
            )
            it.setTextColor(
                context.resources.getColor(
                    typedArray.getResourceId(R.styleable.CommonMenuItemView_menu_item_hint_textColor, R.color.text_secondary)
                )
            )
        }

        // separator
        viewBinding.dividerV.let {
            // Hidden unless menu_item_divider is true. The margins are written straight into the
            // layout params without requestLayout because the view has not been laid out yet, and
            // only attributes that are present replace the layout's margins.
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

        viewBinding.arrowIv.let {
            // Unlike the divider, the arrow is shown by default.
            it.isVisible = typedArray.getBoolean(R.styleable.CommonMenuItemView_menu_item_is_show_arrow, true)
            if (typedArray.hasValue(R.styleable.CommonMenuItemView_menu_item_arrow_icon_width) &&
                typedArray.hasValue(R.styleable.CommonMenuItemView_menu_item_arrow_icon_height)
            ) {
                val width = typedArray.getDimensionPixelSize(
                    R.styleable.CommonMenuItemView_menu_item_arrow_icon_width,
                    it.width
                )
                val height = typedArray.getDimensionPixelSize(
                    R.styleable.CommonMenuItemView_menu_item_arrow_icon_height,
                    it.height
                )
                it.layoutParams.width = width
                it.layoutParams.height = height
            }
            // Written directly, like the divider margins. setArrowMarginEnd does the same later,
            // but only while the arrow is visible.
            if (typedArray.hasValue(R.styleable.CommonMenuItemView_menu_item_arrow_icon_margin_end)) {
                (it.layoutParams as? ViewGroup.MarginLayoutParams)
                    ?.run {
                        marginEnd = typedArray.getDimensionPixelSize(R.styleable.CommonMenuItemView_menu_item_arrow_icon_margin_end, 0)
                    }
            }
        }

        //提示部分的Tip文字
        viewBinding.tipTv.let {
            val hintText = typedArray.getString(R.styleable.CommonMenuItemView_menu_item_tip_text)
            // A missing or empty tip hides the view so it takes no space; setTipText applies the
            // same rule.
            it.isVisible = !hintText.isNullOrEmpty()
            it.text = hintText
            it.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                typedArray.getDimension(R.styleable.CommonMenuItemView_menu_item_tip_textSize, it.textSize)
            )
            it.setTextColor(
                context.resources.getColor(
                    typedArray.getResourceId(R.styleable.CommonMenuItemView_menu_item_tip_textColor, R.color.text_secondary)
                )
            )
        }

        viewBinding.container.let {
            val background = typedArray.getDrawable(R.styleable.CommonMenuItemView_menu_item_background)
            if (background != null) {
                it.background = background
            }
            // The defaults are the container's current padding, so an absent attribute keeps the
            // layout's value; top and bottom padding are not changed.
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

        // Runs after the arrow and hint icon visibility are set above, because setEndMargin picks
        // its target from what is visible. The float is truncated, so 12.7px becomes 12; the 20f
        // default is not reached, because the attribute is known to be present.
        if (typedArray.hasValue(R.styleable.CommonMenuItemView_menu_item_end_margin)) {
            setEndMargin(typedArray.getDimension(R.styleable.CommonMenuItemView_menu_item_end_margin, 20f).toInt())
        }

        // No attribute may be read after this.
        typedArray.recycle()
        isClickable = true
    }

    fun setTitleText(text: CharSequence?) {
        viewBinding.titleTv.text = text
    }

    /**
     * Same rule as in init: null or empty hides the tip, and any other text shows it.
     */
    fun setTipText(text: CharSequence?) {
        viewBinding.tipTv.isVisible = !text.isNullOrEmpty()
        viewBinding.tipTv.text = text
    }

    fun setHintText(text: CharSequence?) {
        viewBinding.hintTv.text = text
    }

    /**
     * Takes a resolved color value, not a resource id, because it goes straight to setTextColor.
     */
    fun setHitTextColor(color: Int) {
        viewBinding.hintTv.setTextColor(color)
    }

    fun setDivider(show: Boolean) {
        viewBinding.dividerV.isVisible = show
    }

    /**
     * Copies the container's current constraints into a ConstraintSet, changes only the arrow's
     * end margin there, and applies the whole set back to the container. Unlike setArrowMarginEnd,
     * it does not check whether the arrow is visible.
     */
    fun setArrowIvMarginEnd(marginEnd: Int) {
        val set = ConstraintSet()
        set.clone(viewBinding.container)
        set.setMargin(
            viewBinding.arrowIv.id,
            ConstraintSet.END,
            marginEnd
        )
        set.applyTo(viewBinding.container)
    }

    /**
     * Edits the params in place and calls requestLayout, since a row that is already laid out
     * would otherwise keep the old margin until something else triggers a layout. If the params
     * are not margin params, nothing changes.
     */
    fun setDividerMarginStart(marginStart: Int) {
        (viewBinding.dividerV.layoutParams as? ViewGroup.MarginLayoutParams)
            ?.run {
                this.marginStart = marginStart
                requestLayout()
            }
    }

    fun setDividerMarginEnd(marginEnd: Int) {
        (viewBinding.dividerV.layoutParams as? ViewGroup.MarginLayoutParams)
            ?.run {
                this.marginEnd = marginEnd
                requestLayout()
            }
    }

    /**
     * Does nothing while the arrow is hidden, and the value is not stored, so showing the arrow
     * later does not apply it.
     */
    fun setArrowMarginEnd(marginEnd: Int) {
        if (viewBinding.arrowIv.isVisible) {
            (viewBinding.arrowIv.layoutParams as? ViewGroup.MarginLayoutParams)
                ?.run {
                    this.marginEnd = marginEnd
                    requestLayout()
                }
        }
    }

    /**
     * Puts the margin on the first visible element in this order: arrow, then hint text, then hint
     * icon. Example: with the arrow hidden and the hint text visible, the hint text gets the
     * margin. If none of the three is visible, the call changes nothing.
     */
    fun setEndMargin(marginEnd: Int) {
        if (viewBinding.arrowIv.isVisible) {
            (viewBinding.arrowIv.layoutParams as? ViewGroup.MarginLayoutParams)
                ?.run {
                    this.marginEnd = marginEnd
                    requestLayout()
                }
        } else if (viewBinding.hintTv.isVisible) {
            (viewBinding.hintTv.layoutParams as? ViewGroup.MarginLayoutParams)
                ?.run {
                    this.marginEnd = marginEnd
                    requestLayout()
                }
        } else if (viewBinding.hintIconIv.isVisible) {
            (viewBinding.hintIconIv.layoutParams as? ViewGroup.MarginLayoutParams)
                ?.run {
                    this.marginEnd = marginEnd
                    requestLayout()
                }
        }
    }

    /**
     * 0 hides the icon; any other value is loaded as a drawable resource and shown, the same rule
     * as in init.
     */
    fun setHintIcon(hintIconResId: Int) {
        viewBinding.hintIconIv.let {
            if (hintIconResId != 0) {
                it.isVisible = true
                it.setImageResource(hintIconResId)
            } else {
                it.isVisible = false
            }
        }
    }

    /**
     * These getters return the live child views, so callers can restyle them directly, outside the
     * visibility rules of the setters.
     */
    fun getHintTv(): TextView = viewBinding.hintTv

    fun getTitleTv(): TextView = viewBinding.titleTv

    fun getTipTv(): TextView = viewBinding.tipTv

    fun getHintIconIv(): ImageView = viewBinding.hintIconIv

    fun getTitleIconIv(): ImageView = viewBinding.titleIconIv

    fun getRightArrowIv(): ImageView = viewBinding.arrowIv

    /**
     * After normal measurement, an EXACTLY height spec makes the container match the parent width
     * at that pixel height. The params are reassigned only when they differ, because setting
     * layoutParams requests another layout and would otherwise do so on every measure.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val mode = MeasureSpec.getMode(heightMeasureSpec)
        val sizeHeight = MeasureSpec.getSize(heightMeasureSpec)
        if (mode == MeasureSpec.EXACTLY) {
            val lp = viewBinding.container.layoutParams
            if (lp.width != ViewGroup.LayoutParams.MATCH_PARENT || lp.height != sizeHeight) {
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT
                lp.height = sizeHeight
                viewBinding.container.layoutParams = lp
            }
        }
    }
}
