/*
 * A radio button that swaps text size, colour, typeface and background between a checked and an
 * unchecked look, and reports check changes with a label. The checked look comes from optional
 * attributes; the unchecked look is captured from the view's own styling once those are read, and
 * applyStyle switches between the two on every setChecked. Changes reach tabChangeListener only
 * when the checked state really flips.
 */
package com.obrodex.planner.views.tab_radio

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Looper
import android.os.Parcelable
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatRadioButton
import app.log.AppLogger
import com.obrodex.planner.R
import ui.view.TypefaceLoader

open class TabRadioButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatRadioButton(context, attrs, defStyleAttr) {

    var tabChangeListener: ((item: TabRadioButton, label: String?) -> Unit)? =
        null
    private var label: String? = ""
    private var checkedTextSize: Float? = null
    private var checkedTextColor: Int? = null
    private var checkedTypeface: Typeface? = null
    private var checkedBackground: Drawable? = null
    private var uncheckedTextSize: Float? = null
    private var uncheckedTextColor: ColorStateList? = null
    private var uncheckedTypeface: Typeface? = null
    private var uncheckedBackground: Drawable? = null

    init {
        if (attrs != null) {
            val styledAttributes: TypedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.TabRadioButton
            )
            if (styledAttributes.hasValue(R.styleable.TabRadioButton_checkedTextSize)) {
                checkedTextSize = styledAttributes.getDimension(
                    R.styleable.TabRadioButton_checkedTextSize,
                    18f
                )
            }
            if (styledAttributes.hasValue(R.styleable.TabRadioButton_checkedTextColor)) {
                checkedTextColor = styledAttributes.getColor(
                    R.styleable.TabRadioButton_checkedTextColor,
                    this.currentTextColor
                )
            }
            if (styledAttributes.hasValue(R.styleable.TabRadioButton_checkedTextStyle)) {
                checkedTypeface =
                    getTypeface(styledAttributes.getInt(R.styleable.TabRadioButton_checkedTextStyle, 0))
            }
            if (styledAttributes.hasValue(R.styleable.TabRadioButton_label)) {
                label = styledAttributes.getString(R.styleable.TabRadioButton_label)
            }
            if (styledAttributes.hasValue(R.styleable.TabRadioButton_checkedBackground)) {
                checkedBackground = styledAttributes.getDrawable(R.styleable.TabRadioButton_checkedBackground)
            }
            styledAttributes.recycle()
        }
        // Snapshot of the styling before any checked look is applied, used to undo it; getTextSize
        // is in pixels, like getDimension for the checked size.
        uncheckedTextSize = this.getTextSize()
        uncheckedTextColor = this.getTextColors()
        uncheckedTypeface = this.getTypeface()
        uncheckedBackground = this.getBackground()
        this.setClickable(true)
        applyStyle()
    }

    /**
     * Maps the checkedTextStyle attribute: 1 gives the secondary typeface or bold, 2 italic, and
     * any other value the primary typeface or the default.
     */
    private fun getTypeface(typeface: Int): Typeface {
        when (typeface) {
            1 -> {
                return (TypefaceLoader.loadSecondaryTypeface() ?: Typeface.DEFAULT_BOLD)
            }

            2 -> {
                return Typeface.create(Typeface.DEFAULT, Typeface.ITALIC)
            }

            else -> {
                return (TypefaceLoader.loadPrimaryTypeface() ?: Typeface.DEFAULT)
            }
        }

    }

    private fun applyStyle() {
        if (this.isChecked) {
            // Sizes are set in pixels because both stored sizes are pixel values; each property is
            // set only when it differs from the current one.
            if (checkedTextSize != null && this.getTextSize() != checkedTextSize!!) {
                setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    checkedTextSize!!
                )
            }
            if (checkedTextColor != null && this.currentTextColor != checkedTextColor!!) {
                this.setTextColor(checkedTextColor!!)
            }
            if (checkedTypeface != null && this.getTypeface() != checkedTypeface) {
                this.setTypeface(checkedTypeface)
            }
            // The background is swapped only when a checked background exists, so buttons without
            // one keep their background in both states.
            if (checkedBackground != null) {
                this.setBackground(checkedBackground)
            }
        } else {
            if (uncheckedTextSize != null && this.getTextSize() != uncheckedTextSize!!) {
                setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    uncheckedTextSize!!
                )
            }
            if (uncheckedTextColor != null && this.getTextColors() != uncheckedTextColor
            ) {
                this.setTextColor(uncheckedTextColor)
            }
            if (uncheckedTypeface != null && this.getTypeface() != uncheckedTypeface) {
                this.setTypeface(uncheckedTypeface)
            }
            if (checkedBackground != null) {
                this.setBackground(uncheckedBackground)
            }
        }
    }

    /**
     * Returns the label attribute or setLabel value, falling back to the current text when that is
     * null or empty; the result is null or empty only when both are.
     */
    fun getLabel(): String? {
        return if (label.isNullOrEmpty() && !text.isNullOrEmpty()) text.toString() else label
    }

    fun setLabel(label: String?) {
        this.label = label
    }

    /**
     * Any exception from restoring saved state is logged and swallowed, leaving the view as it is.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        try {
            super.onRestoreInstanceState(state)
        } catch (err: Throwable) {
            AppLogger.errorWithThrowable("TabRadioButton", "onRestoreInstanceState exception", err)
        }
    }

    /**
     * Takes effect at the next applyStyle, that is, the next setChecked call.
     */
    fun setCheckBakGround(background: Drawable?) {
        this.checkedBackground = background
    }

    override fun setChecked(checked: Boolean) {
        val lastChecked = this.isChecked
        super.setChecked(checked)

        // Style is reapplied even when the state did not change.
        applyStyle()

        // Only a real change notifies; on the main thread the listener runs inside this call, on
        // other threads it is posted to the view's queue.
        if (lastChecked != this.isChecked) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                tabChangeListener?.invoke(this, this.getLabel())
            } else {
                this.post(Runnable {
                    tabChangeListener?.invoke(this, this.getLabel())
                })
            }
        }
    }
}
