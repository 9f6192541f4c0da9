/*
 * A title bar view with five slots (two left texts, a title and two right texts) plus a dot view,
 * configured from XML attributes and then adjusted through setters. It inflates its layout by
 * plain lookup in the layout editor and through data binding otherwise; in the binding case the
 * bar hands itself to the binding as `titleBar`. Clicks go through `onClick`, which runs the
 * listener registered for the clicked view's id, debounced by `clickInterval`. `resetTitlePadding`
 * keeps the title's left and right padding equal and wider while left 2 or right 2 shows content.
 * It runs at the end of init, on text changes in those two slots, and after setters that change
 * their icon or visibility.
 */
package com.obrodex.planner.views

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.text.InputFilter
import android.util.AttributeSet
import android.util.Log
import android.util.SparseArray
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.StringRes
import app.image.ResourceHelper
import app.net.ApiRequestHelper
import app.ui.EmptyTextWatcher
import app.user.session.UserManager
import com.obrodex.planner.R
import com.obrodex.planner.databinding.LayoutTitleBarBinding
import com.obrodex.planner.module.user.UserUtils
import com.obrodex.planner.module.webview.activity.CommonWebViewActivity
import com.obrodex.stock.utils.ActivityUtils
import com.obrodex.stock.utils.ActivityUtils2
import ui.view.LogRouter
import com.obrodex.stock.utils.ViewUtils

class TitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Used only as the log tag in resetTitlePadding.
     */
    private val tag = "TitleBar"
    private val rootView: View
    /**
     * Keyed by child view id. A null entry counts as no listener, so registering null for
     * tv_left_1 brings back the default go-back behaviour in onClick.
     */
    private val clickListeners: SparseArray<OnClickListener?> = SparseArray()
    /**
     * Debounce window in milliseconds for registered listeners. The clickInterval attribute can
     * override the default of 500.
     */
    private var clickInterval = 500
    val tvLeft1: TextView
    val tvLeft2: TextView
    val tvTitle: TextView
    val tvRight2: TextView
    val tvRight1: TextView
    private val dotRight1: DotView

    init {
        // In the layout editor the generated binding is not used. The layout is inflated
        // unattached so that it still receives layout params, added by hand, and each view is
        // found by id.
        if (isInEditMode) {
            rootView = LayoutInflater.from(context).inflate(R.layout.layout_title_bar, this, false)
            addView(rootView)
            tvLeft1 = findViewById(R.id.tv_left_1)
            tvLeft2 = findViewById(R.id.tv_left_2)
            tvTitle = findViewById(R.id.tv_title)
            tvRight2 = findViewById(R.id.tv_right_2)
            tvRight1 = findViewById(R.id.tv_right_1)
            dotRight1 = findViewById(R.id.dot_right_1)
        } else {
            val binding = LayoutTitleBarBinding.inflate(LayoutInflater.from(context), this, true)
            rootView = binding.root
            tvLeft1 = binding.leftText
            tvLeft2 = binding.centerText
            tvTitle = binding.titleText
            tvRight2 = binding.actionText
            tvRight1 = binding.rightText
            dotRight1 = binding.dotView

            // Sets the binding's titleBar variable so layout expressions can refer to this bar;
            // the edit-mode branch skips this.
            binding.titleBar = this
        }

        // Each attribute block below runs only when the attribute is present, so the layout's own
        // defaults survive otherwise. The text attributes are the exception: they are assigned
        // unconditionally, and an absent one clears the slot's text. `ta` must stay open until the
        // recycle after the last read.
        val ta: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleBar)
        //ComponentExtra
        if (ta.hasValue(R.styleable.TitleBar_clickInterval)) {
            clickInterval = ta.getInt(R.styleable.TitleBar_clickInterval, 500)
        }
        //ComponentTitleBar
        if (ta.hasValue(R.styleable.TitleBar_barHeight)) {
            val defaultHeight =
                rootView.resources.getDimensionPixelSize(R.dimen.title_bar_height)
            val actualHeight = ta.getDimensionPixelSize(R.styleable.TitleBar_barHeight, defaultHeight)
            rootView.layoutParams.height = actualHeight
            // Changing the height field alone does not trigger a new layout pass; reassigning the
            // params does.
            rootView.layoutParams = rootView.layoutParams
        }
        if (ta.hasValue(R.styleable.TitleBar_backgroundColor)) {
            // Read as a resource id, so the attribute must reference a color resource. A literal
            // color is not a resource, and getResourceId then returns the fallback
            // title_bar_background. The same rule holds for the text color attributes below.
            val backgroundColorRes = ta.getResourceId(R.styleable.TitleBar_backgroundColor, R.color.title_bar_background)
            rootView.setBackgroundColor(context.resources.getColor(backgroundColorRes, context.theme))
        }
        //ComponentTitleLeft1
        tvLeft1.text = ta.getString(R.styleable.TitleBar_left1Text)
        if (ta.hasValue(R.styleable.TitleBar_left1PaddingLeft)) {
            val left = ta.getDimensionPixelSize(R.styleable.TitleBar_left1PaddingLeft, tvLeft1.paddingLeft)
            tvLeft1.setPadding(left, tvLeft1.paddingTop, tvLeft1.paddingRight, tvLeft1.paddingBottom)
        }
        val typedValue = TypedValue()
        // A reference value sets that drawable as the left icon. A non-reference value whose data
        // equals 1 removes any icon the layout provides. Any other value leaves the icon alone.
        if (ta.getValue(R.styleable.TitleBar_left1Icon, typedValue)) {
            val left1Id = typedValue.resourceId
            if (left1Id != 0) {
                tvLeft1.setCompoundDrawablesWithIntrinsicBounds(left1Id, 0, 0, 0)
            } else if (typedValue.data == 1) {
                tvLeft1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }
        }
        if (ta.hasValue(R.styleable.TitleBar_left1Visible)) {
            // False yields INVISIBLE, not GONE, so the slot keeps its space in the layout.
            tvLeft1.visibility = if (ta.getBoolean(R.styleable.TitleBar_left1Visible, true)) VISIBLE else INVISIBLE
        }
        if (ta.hasValue(R.styleable.TitleBar_left1TextColor)) {
            val colorRes = ta.getResourceId(R.styleable.TitleBar_left1TextColor, R.color.title_bar_text)

            tvLeft1.setTextColor(context.resources.getColor(colorRes, context.theme))
        }
        if (ta.hasValue(R.styleable.TitleBar_left1TextSize)) {
            // The size is already resolved to pixels, so it is applied with COMPLEX_UNIT_PX to
            // avoid scaling it a second time.
            val size = ta.getDimensionPixelSize(R.styleable.TitleBar_left1TextSize, tvLeft1.textSize.toInt())

            tvLeft1.setTextSize(TypedValue.COMPLEX_UNIT_PX, size.toFloat())
        }
        //ComponentTitleLeft2
        tvLeft2.text = ta.getString(R.styleable.TitleBar_left2Text)
        if (ta.hasValue(R.styleable.TitleBar_left2Icon)) {
            val left2Id = ta.getResourceId(R.styleable.TitleBar_left2Icon, 0)
            tvLeft2.setCompoundDrawablesWithIntrinsicBounds(left2Id, 0, 0, 0)
        }
        if (ta.hasValue(R.styleable.TitleBar_left2Visible)) {
            tvLeft2.visibility = if (ta.getBoolean(R.styleable.TitleBar_left2Visible, true)) VISIBLE else INVISIBLE
        }
        if (ta.hasValue(R.styleable.TitleBar_left2TextColor)) {
            val colorRes = ta.getResourceId(R.styleable.TitleBar_left2TextColor, R.color.title_bar_text)

            tvLeft2.setTextColor(context.resources.getColor(colorRes, context.theme))
        }
        if (ta.hasValue(R.styleable.TitleBar_left2TextSize)) {
            val size = ta.getDimensionPixelSize(R.styleable.TitleBar_left2TextSize, tvLeft2.textSize.toInt())

            tvLeft2.setTextSize(TypedValue.COMPLEX_UNIT_PX, size.toFloat())
        }
        // Left 2's content decides the title padding, so every text edit re-runs
        // resetTitlePadding.
        tvLeft2.addTextChangedListener(object : EmptyTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                resetTitlePadding()
            }
        })
        //ComponentTitleText
        tvTitle.text = ta.getString(R.styleable.TitleBar_title)
        if (ta.hasValue(R.styleable.TitleBar_titleTextColor)) {
            val colorRes = ta.getResourceId(R.styleable.TitleBar_titleTextColor, R.color.title_bar_text)

            tvTitle.setTextColor(context.resources.getColor(colorRes, context.theme))
        }
        if (ta.hasValue(R.styleable.TitleBar_titleTextSize)) {
            val size = ta.getDimensionPixelSize(R.styleable.TitleBar_titleTextSize, tvTitle.textSize.toInt())

            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, size.toFloat())
        }
        if (ta.hasValue(R.styleable.TitleBar_titleMaxLength)) {
            val max = ta.getInt(R.styleable.TitleBar_titleMaxLength, -1)
            // Zero or negative values install no filter. A positive value replaces any existing
            // filters and limits text set afterwards, for example through setTitle.
            if (max > 0) {
                tvTitle.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(max))
            }
        }
        if (ta.hasValue(R.styleable.TitleBar_titleGravity)) {
            // The attribute is a flag set: bit 0 start, bit 1 end, bit 2 center horizontal, bit 4
            // top, bit 5 bottom, bit 6 center vertical. Within each axis the first matching flag
            // wins, in that order. For example, 17 (bits 0 and 4) gives START|TOP.
            val gravity = ta.getInt(R.styleable.TitleBar_titleGravity, 0)
            var textgravity = 0
            // both centerHorizontal and centerVertical flags set
            if (gravity and ((1 shl 2) or (1 shl 6)) == (1 shl 2) or (1 shl 6)) {
                textgravity = Gravity.CENTER
            } else {
                if (gravity and 1 == 1) {
                    textgravity = textgravity or Gravity.START
                } else if (gravity and (1 shl 1) == 1 shl 1) {
                    textgravity = textgravity or Gravity.END
                } else if (gravity and (1 shl 2) == 1 shl 2) {
                    textgravity = textgravity or Gravity.CENTER_HORIZONTAL
                }

                if (gravity and (1 shl 4) == 1 shl 4) {
                    textgravity = textgravity or Gravity.TOP
                } else if (gravity and (1 shl 5) == 1 shl 5) {
                    textgravity = textgravity or Gravity.BOTTOM
                } else if (gravity and (1 shl 6) == 1 shl 6) {
                    textgravity = textgravity or Gravity.CENTER_VERTICAL
                }
            }

            // A value with no recognised bits, such as 8, keeps the layout's gravity.
            if (textgravity != 0) {
                tvTitle.gravity = textgravity
            }
        }
        //ComponentRightText1
        tvRight1.text = ta.getString(R.styleable.TitleBar_right1Text)
        if (ta.hasValue(R.styleable.TitleBar_right1PaddingRight)) {
            val right = ta.getDimensionPixelSize(R.styleable.TitleBar_right1PaddingRight, tvRight1.paddingRight)
            tvRight1.setPadding(tvRight1.paddingLeft, tvRight1.paddingTop, right, tvRight1.paddingBottom)
        }
        if (ta.hasValue(R.styleable.TitleBar_right1Icon)) {
            val right1Id = ta.getResourceId(R.styleable.TitleBar_right1Icon, 0)

            tvRight1.setCompoundDrawablesWithIntrinsicBounds(right1Id, 0, 0, 0)
        }
        if (ta.hasValue(R.styleable.TitleBar_right1Visible)) {
            tvRight1.visibility = if (ta.getBoolean(R.styleable.TitleBar_right1Visible, true)) VISIBLE else INVISIBLE
        }
        if (ta.hasValue(R.styleable.TitleBar_right1TextColor)) {
            val colorRes = ta.getResourceId(R.styleable.TitleBar_right1TextColor, R.color.title_bar_text)

            tvRight1.setTextColor(context.resources.getColor(colorRes, context.theme))
        }
        if (ta.hasValue(R.styleable.TitleBar_right1TextSize)) {
            val size = ta.getDimensionPixelSize(R.styleable.TitleBar_right1TextSize, tvRight1.textSize.toInt())

            tvRight1.setTextSize(TypedValue.COMPLEX_UNIT_PX, size.toFloat())
        }
        // This block runs after right1TextColor, so when both attributes are set the enabled or
        // disabled color wins. Disabling also makes the slot non-clickable.
        if (ta.hasValue(R.styleable.TitleBar_right1Enabled)) {
            val enabled = ta.getBoolean(R.styleable.TitleBar_right1Enabled, false)
            tvRight1.isClickable = enabled
            tvRight1.setTextColor(
                context.resources.getColor(
                    if (enabled) R.color.text_enabled else R.color.text_disabled,
                    context.theme
                )
            )
        }
        //ComponentRightText2
        tvRight2.text = ta.getString(R.styleable.TitleBar_right2Text)
        if (ta.hasValue(R.styleable.TitleBar_right2Icon)) {
            val right2Id = ta.getResourceId(R.styleable.TitleBar_right2Icon, 0)
            tvRight2.setCompoundDrawablesWithIntrinsicBounds(right2Id, 0, 0, 0)
        }
        if (ta.hasValue(R.styleable.TitleBar_right2Visible)) {
            tvRight2.visibility = if (ta.getBoolean(R.styleable.TitleBar_right2Visible, true)) VISIBLE else INVISIBLE
        }
        if (ta.hasValue(R.styleable.TitleBar_right2TextColor)) {
            val colorRes = ta.getResourceId(R.styleable.TitleBar_right2TextColor, R.color.title_bar_text)

            tvRight2.setTextColor(context.resources.getColor(colorRes, context.theme))
        }
        if (ta.hasValue(R.styleable.TitleBar_right2TextSize)) {
            val size = ta.getDimensionPixelSize(R.styleable.TitleBar_right2TextSize, tvRight2.textSize.toInt())

            tvRight2.setTextSize(TypedValue.COMPLEX_UNIT_PX, size.toFloat())
        }
        // Every attribute read has to come before this recycle.
        ta.recycle()

        tvRight2.addTextChangedListener(object : EmptyTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                resetTitlePadding()
            }
        })

        // Runs once every attribute has been applied, so the padding reflects the configured
        // slots.
        resetTitlePadding()
    }

    fun goBack() {
        // Does nothing when no activity can be found from the context.
        ActivityUtils2.findActivity(context)?.onBackPressed()
    }

    fun openMessageBox() {
        // The logged-in state is checked again inside the callback. The message box page opens,
        // with an empty title, only if the user is logged in when the callback runs.
        UserUtils.requireLogin(context) {
            if (UserManager.isLoggedIn()) {
                CommonWebViewActivity.start(
                    context,
                    "",
                    ApiRequestHelper.buildUrl("/financialAdvisor/messageBox.html#/")
                )
            }
        }
    }

    /**
     * Only registered listeners are debounced. Without a listener, tv_left_1 falls back to goBack
     * without debouncing, and any other id does nothing.
     */
    fun onClick(v: View) {
        val listener = clickListeners.get(v.id)
        if (listener != null) {
            ActivityUtils2.debounceClick(v, clickInterval.toLong()) { listener.onClick(v) }
        } else {
            if (v.id == R.id.tv_left_1) {
                goBack()
            }
        }
    }

    fun resetTitlePadding() {
        // The padding is 68dp when left 2 is visible with non-blank text or a left drawable,
        // otherwise 68dp when right 2 is visible with such content, otherwise 35dp. For example,
        // with left 2 INVISIBLE and right 2 visible showing "Edit", both sides get 68dp. Only the
        // first compound drawable (the left one) is checked. INVISIBLE slots count as empty.
        val p =
            if (tvLeft2.visibility == VISIBLE && (tvLeft2.text != null && !tvLeft2.text.isBlank() || tvLeft2.compoundDrawables.get(
                    0
                ) != null)
            ) {
                ActivityUtils.dpToPx(68F, context)
            } else if (tvRight2.visibility == VISIBLE) {
                if (tvRight2.text != null && !tvRight2.text.isBlank() || tvRight2.compoundDrawables.get(0) != null) {
                    ActivityUtils.dpToPx(68F, context)
                } else {
                    ActivityUtils.dpToPx(35F, context)
                }
            } else {
                ActivityUtils.dpToPx(35F, context)
            }
        LogRouter.log(Log.DEBUG, tag, "resetTitlePadding(titlePaddingHorizontal=$p)")
        // The same value is applied on both sides so the title stays centred between the slots.
        ViewUtils.setPadding(tvTitle, p, tvTitle.paddingTop, p, tvTitle.paddingBottom)
    }

    override fun setBackgroundColor(backgroundColor: Int) {
        super.setBackgroundColor(backgroundColor)
        // The inflated root draws its own background, which would otherwise cover the color set on
        // this frame.
        rootView.setBackgroundColor(backgroundColor)
    }

    fun setLeft1ClickListener(listener: OnClickListener?) {
        clickListeners.put(R.id.tv_left_1, listener)
    }

    /**
     * Sized to 24×24dp; padding is recomputed afterwards, although left 1 is not one of the slots
     * that affect it.
     */
    fun setLeft1Icon(resId: Drawable) {
        ResourceHelper.setLeftDrawable(
            tvLeft1,
            resId,
            ActivityUtils.dp2px(24f),
            ActivityUtils.dp2px(24f)
        )
        resetTitlePadding()
    }

    fun setLeft2ClickListener(listener: OnClickListener?) {
        clickListeners.put(R.id.tv_left_2, listener)
    }

    /**
     * Also forces left 2 visible, so the new icon counts in the padding computation.
     */
    fun setLeft2Icon(resId: Int) {
        ResourceHelper.setLeftDrawableRes(
            context,
            tvLeft2,
            resId,
            ActivityUtils.dp2px(24f), ActivityUtils.dp2px(24f)
        )
        tvLeft2.visibility = VISIBLE
        resetTitlePadding()
    }

    fun setLeft2Visibility(visibility: Int) {
        tvLeft2.visibility = visibility
        resetTitlePadding()
    }

    fun setRight1ClickListener(listener: OnClickListener?) {
        clickListeners.put(R.id.tv_right_1, listener)
    }

    /**
     * Same effect as the right1Enabled attribute. Calling this after setting a custom text color
     * overrides that color.
     */
    fun setRight1Enabled(enabled: Boolean) {
        tvRight1.isClickable = enabled
        tvRight1.setTextColor(context.resources.getColor(if (enabled) R.color.text_enabled else R.color.text_disabled, context.theme))
    }

    /**
     * Right 1 does not affect the title padding, so no recompute follows.
     */
    fun setRight1Icon(resId: Int) {
        ResourceHelper.setRightDrawableRes(
            context,
            tvRight1,
            resId,
            ActivityUtils.dp2px(24f), ActivityUtils.dp2px(24f)
        )
    }

    fun setRight2ClickListener(listener: OnClickListener?) {
        clickListeners.put(R.id.tv_right_2, listener)
    }

    fun setRight2Icon(resId: Int) {
        ResourceHelper.setRightDrawableRes(
            context,
            tvRight2,
            resId,
            ActivityUtils.dp2px(24f), ActivityUtils.dp2px(24f)
        )
        resetTitlePadding()
    }

    fun setRight2Visibility(visibility: Int) {
        tvRight2.visibility = visibility
        resetTitlePadding()
    }

    /**
     * The padding does not depend on the title, so no recompute follows. A titleMaxLength filter,
     * if installed, applies to this text.
     */
    fun setTitle(title: String?) {
        tvTitle.text = title
    }

    fun setTitleClickListener(listener: OnClickListener?) {
        clickListeners.put(R.id.tv_title, listener)
    }

    /**
     * Resolves the string through ResourceHelper rather than this view's context.
     */
    fun setTitle(@StringRes titleRes: Int) {
        tvTitle.text = ResourceHelper.getString(titleRes)
    }
}
