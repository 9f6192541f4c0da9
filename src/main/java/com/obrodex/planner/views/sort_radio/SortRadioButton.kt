/*
 * A radio button that, while checked, switches a sort direction between descending and ascending
 * and shows a matching icon beside its text. Checked state and sort state are kept in step both
 * ways: setChecked derives the sort type through syncSortType, and setSortType forces the checked
 * state to follow, with the equality check in setSortType stopping the two from recursing. Each
 * accepted sort change redraws the icon and posts the new value to sortChangeListener on the
 * view's queue, so the listener runs after the current check or uncheck work has finished.
 */
package com.obrodex.planner.views.sort_radio

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.os.Parcelable
import android.util.AttributeSet
import android.widget.RadioGroup
import app.image.ResourceHelper
import com.obrodex.planner.R
import com.obrodex.planner.views.tab_radio.TabRadioButton
import com.obrodex.stock.utils.ActivityUtils

class SortRadioButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TabRadioButton(context, attrs, defStyleAttr) {

    companion object {
        const val SORT_STATE_NONE = "none"
        const val SORT_STATE_ASC = "asc"
        const val SORT_STATE_DESC = "desc"
    }

    /**
     * Receives the button, its label from getLabel and the value passed to setSortType, always via
     * post. SortRadioGroup overwrites it when the button is added to that group.
     */
    var sortChangeListener: ((SortRadioButton, String?, String) -> Unit)? =
        null
    private var sortType: String = SORT_STATE_NONE

    /**
     * Direction taken when the button becomes checked with no sort yet; the defaultSortType
     * attribute maps 1 to ascending and any other number to descending.
     */
    private var defaultSortType: String = SORT_STATE_DESC
    /**
     * Where updateDrawables places the icon; the default 2 falls into its else branch.
     */
    private var drawableMode = 2
    private var noneDrawable: Drawable? = null
    private var ascDrawable: Drawable? = null
    private var descDrawable: Drawable? = null
    /**
     * When true, clicking a checked ascending button unchecks it instead of going back to
     * descending.
     */
    private var allowDeselect = false

    /**
     * Built-in icons load first so each drawable attribute replaces only the one it names; the
     * final sync makes the sort type match any checked state set while the superclasses were
     * built.
     */
    init {
        noneDrawable =
            ResourceHelper.getDrawable(context,R.drawable.ic_sort_none)
        ascDrawable =
            ResourceHelper.getDrawable(context,R.drawable.ic_sort_asc)
        descDrawable =
            ResourceHelper.getDrawable(context,R.drawable.ic_sort_desc)
        if (attrs != null) {
            val styledAttributes: TypedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.SortRadioButton
            )
            if (styledAttributes.hasValue(R.styleable.SortRadioButton_allowDeselect)) {
                allowDeselect = styledAttributes.getBoolean(
                    R.styleable.SortRadioButton_allowDeselect,
                    false
                )
            }
            if (styledAttributes.hasValue(R.styleable.SortRadioButton_noneDrawable)) {
                noneDrawable = styledAttributes.getDrawable(
                    R.styleable.SortRadioButton_noneDrawable
                )
            }
            if (styledAttributes.hasValue(R.styleable.SortRadioButton_ascDrawable)) {
                ascDrawable = styledAttributes.getDrawable(
                    R.styleable.SortRadioButton_ascDrawable
                )
            }
            if (styledAttributes.hasValue(R.styleable.SortRadioButton_descDrawable)) {
                descDrawable = styledAttributes.getDrawable(
                    R.styleable.SortRadioButton_descDrawable
                )
            }
            if (styledAttributes.hasValue(R.styleable.SortRadioButton_drawableMode)) {
                drawableMode = styledAttributes.getInt(
                    R.styleable.SortRadioButton_drawableMode,
                    2
                )
            }
            if (styledAttributes.hasValue(R.styleable.SortRadioButton_defaultSortType)) {
                defaultSortType =
                    if (styledAttributes.getInt(
                            R.styleable.SortRadioButton_defaultSortType,
                            2
                        ) == 1
                    ) SORT_STATE_ASC else SORT_STATE_DESC
            }
            styledAttributes.recycle()
        }

        syncSortType()
        updateDrawables()
    }

    private fun syncSortType() {
        // Checked keeps the current direction or falls back to the default, and unchecked means
        // none; for example, checked with sortType none and default desc gives desc.
        setSortType(if (this.isChecked) (if (this.sortType == SORT_STATE_NONE) this.defaultSortType else this.sortType) else SORT_STATE_NONE)
    }

    private fun updateDrawables() {
        // A disabled button shows no sort icon; setEnabled calls back here, so the icon returns
        // when the button is enabled.
        if (!this.isEnabled) {
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            return
        }
        val sortDrawable: Drawable? = when (this.sortType) {
            SORT_STATE_ASC -> this.ascDrawable
            SORT_STATE_DESC -> this.descDrawable
            else -> this.noneDrawable
        }
        // drawableMode: 0 = start, 1 = top, 3 = bottom, anything else = end
        when (this.drawableMode) {
            0 -> {
                setCompoundDrawablesWithIntrinsicBounds(sortDrawable, null, null, null)
                compoundDrawablePadding = ActivityUtils.dpToPx(2f, this.context)
            }

            1 -> {
                setCompoundDrawablesWithIntrinsicBounds(null, sortDrawable, null, null)
                compoundDrawablePadding = ActivityUtils.dpToPx(2f, this.context)
            }

            3 -> {
                setCompoundDrawablesWithIntrinsicBounds(null, null, null, sortDrawable)
                compoundDrawablePadding = ActivityUtils.dpToPx(2f, this.context)
            }

            else -> {
                setCompoundDrawablesWithIntrinsicBounds(null, null, sortDrawable, null)
                compoundDrawablePadding = ActivityUtils.dpToPx(2f, this.context)
            }
        }
    }

    fun getSortType(): String {
        return this.sortType
    }

    /**
     * The listener is detached while the saved checked state is put back, so setSortType calls
     * caused by restoring post nothing; the superclass catches restore errors, so the listener is
     * reattached either way.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        val listener = this.sortChangeListener
        this.sortChangeListener = null
        super.onRestoreInstanceState(state)
        this.sortChangeListener = listener
    }

    /**
     * For one button: unchecked, the superclass checks it and syncSortType picks the default, say
     * desc; then desc goes to asc, and asc goes back to desc, or with allowDeselect to unchecked
     * and none. A checked button stays checked through super.performClick because a RadioButton
     * does not toggle itself off.
     */
    override fun performClick(): Boolean {
        if (this.isChecked) {
            if (this.sortType == SORT_STATE_DESC) {
                setSortType(SORT_STATE_ASC)
            } else if (this.sortType == SORT_STATE_ASC) {
                if (this.allowDeselect) {
                    val parent = this.parent
                    if (parent is RadioGroup) {
                        parent.clearCheck()
                    } else {
                        setChecked(false)
                    }
                    // Returns early so super.performClick cannot check the button again.
                    return true
                }
                setSortType(SORT_STATE_DESC)
            }
            updateDrawables()
        }
        return super.performClick()
    }

    override fun setChecked(checked: Boolean) {
        if (this.isChecked != checked) {
            super.setChecked(checked)
            // The superclass constructor may call this before sortType is initialised
            if (this.sortType != null) {
                syncSortType()
            }
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        updateDrawables()
    }

    /**
     * Unknown strings are stored as none. A direction checks the button and none unchecks it; that
     * setChecked re-enters through syncSortType with the value just stored, which the inequality
     * check turns into a no-op.
     */
    fun setSortType(value: String) {
        if (this.sortType != value) {
            this.sortType = when (value) {
                SORT_STATE_ASC -> SORT_STATE_ASC
                SORT_STATE_DESC -> SORT_STATE_DESC
                else -> SORT_STATE_NONE
            }
            if (!this.isChecked && this.sortType != SORT_STATE_NONE) {
                setChecked(true)
            } else if (this.isChecked && this.sortType == SORT_STATE_NONE) {
                setChecked(false)
            }
            updateDrawables()
            // The listener is captured now but runs later, and receives the raw value argument
            // rather than the normalised field.
            sortChangeListener?.let { listener ->
                post {
                    notifySortChange(listener, this, value)
                }
            }
        }
    }

    private fun notifySortChange(
        listener: (SortRadioButton, String?, String) -> Unit,
        button: SortRadioButton,
        value: String
    ) {
        listener.invoke(button, button.getLabel(), value)
    }
}
