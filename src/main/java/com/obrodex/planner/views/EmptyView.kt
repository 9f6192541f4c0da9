/*
 * Shows an empty-state placeholder built from LayoutNoDataBinding, with an image, a title, a
 * subtitle and an optional action area. The init block inflates the layout, and readAttributes
 * then pushes each XML attribute except the text size, which arrives in pixels, through the same
 * public setters that callers use, so the attribute path and the code path behave alike. After
 * every layout pass, the image is re-anchored to one of two guidelines depending on whether the
 * view is taller than 200dp. setExpandAction styles the action area either as plain text or as a
 * tinted button whose tap forwards to clickCallback.
 */
package com.obrodex.planner.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.graphics.drawable.DrawableCompat
import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods
import com.obrodex.planner.R
import com.obrodex.planner.databinding.LayoutNoDataBinding
import com.obrodex.stock.utils.ActivityUtils
import app.image.ResourceHelper

/**
 * Lets data binding set the clickCallback attribute through the Kotlin property setter.
 */
@BindingMethods(BindingMethod(attribute = "clickCallback", method = "setClickCallback", type = EmptyView::class))
class EmptyView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    /**
     * Inflated with attachToRoot false and added by hand in init, so it is the only child of this
     * vertical LinearLayout.
     */
    val viewBinding: LayoutNoDataBinding
    /** the action button is the layout's FrameLayout around messageText */
    private val LayoutNoDataBinding.emptyAction get() = layout
    private var showType = 0
    /**
     * Holds the last type passed to setExpandAction; applyVisibility reads it and keeps the action
     * hidden when it is 0.
     */
    private var expandType = 0
    /**
     * 200dp converted to pixels once at construction; only heights strictly above it count as
     * tall.
     */
    private val heightThreshold = ActivityUtils.dpToPx(200f, context)
    /**
     * Starts true, so the first layout re-anchors only when the view is short: a height of 150dp
     * moves the image to the bottom guideline, while 300dp leaves the inflated constraints as they
     * are.
     */
    private var wasTall = true
    /**
     * Comes from the emptyImageVisible attribute; when it is false, updateConstraints never moves
     * the image and the title takes the bottom-guideline slot instead.
     */
    private var imageVisible = true
    var clickCallback: (() -> Unit)? = null
    /**
     * Passing true gives a subtitle-only state in which the image is INVISIBLE, so it still keeps
     * its space; passing false restores image and title and shows the action for any non-zero
     * expandType.
     */
    private fun applyVisibility(hideIndicators: Boolean) {
        if (hideIndicators) {
            viewBinding.imageView.visibility = INVISIBLE
            viewBinding.titleText.visibility = GONE
            viewBinding.emptyAction.visibility = GONE
            viewBinding.subtitleText.visibility = VISIBLE
        } else {
            viewBinding.imageView.visibility = if (imageVisible) VISIBLE else GONE
            viewBinding.titleText.visibility = VISIBLE
            viewBinding.emptyAction.visibility = if (expandType == 0) GONE else VISIBLE
            viewBinding.subtitleText.visibility = GONE
        }
    }

    init {
        viewBinding = LayoutNoDataBinding.inflate(LayoutInflater.from(context), this, false)
        orientation = VERTICAL
        addView(viewBinding.root)
        readAttributes(context, attrs)
    }

    private fun readAttributes(context: Context, attrs: AttributeSet) {
        // Every value is copied into a local before recycle, because the TypedArray must not be
        // read after it is recycled.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.EmptyView)
        val textValue = ta.getText(R.styleable.EmptyView_emptyText)
        // A default of -1 marks the attribute as absent; the matching setter is then skipped and
        // the inflated layout's value stays in effect.
        val textSize = ta.getDimension(R.styleable.EmptyView_emptyTextSize, -1f)
        val image = ta.getDrawable(R.styleable.EmptyView_emptyImage)
        imageVisible = ta.getBoolean(R.styleable.EmptyView_emptyImageVisible, true)
        val marginTop = ta.getDimensionPixelSize(R.styleable.EmptyView_emptyTextMarginTop, -1)
        // This local shadows the field; the field is assigned only inside setExpandAction.
        val expandType = ta.getInt(R.styleable.EmptyView_emptyExpandType, 0)
        val expandText = ta.getString(R.styleable.EmptyView_emptyExpandText)
        val expandDrawable = ta.getDrawable(R.styleable.EmptyView_emptyExpandBtnDrawable)
        val expandBackground = ta.getDrawable(R.styleable.EmptyView_emptyExpandBtnBackground)
        ta.recycle()
        expandDrawable?.setBounds(0, 0, expandDrawable.intrinsicWidth, expandDrawable.intrinsicHeight)
        setEmptyText(textValue)
        if (textSize > 0f) {
            viewBinding.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        }
        applyImageLayout()
        setEmptyImage(image)
        if (marginTop >= 0) {
            setEmptyTextMarginTop(marginTop)
        }
        setExpandAction(expandType, expandText, expandDrawable, expandBackground)
    }

    // Re-anchors the image to the top or bottom guideline when the view crosses the height threshold
    private fun updateConstraints() {
        // Compares the root height from the layout pass that just finished against the threshold.
        val isTall = viewBinding.root.height > heightThreshold
        // Acts only when the tall/short state changes, so repeated layouts at the same size do not
        // rebuild constraints; while the image is hidden, wasTall is not updated either.
        if (isTall != wasTall && imageVisible) {
            wasTall = isTall
            val constraintSet = ConstraintSet()
            // Cloning copies the current constraints, so only the image's vertical links change.
            constraintSet.clone(viewBinding.root)
            val anchorId = if (isTall) viewBinding.topGuideline.id else viewBinding.bottomGuideline.id
            // Linking both the top and the bottom of the image to the same guideline centres the
            // image on that line.
            constraintSet.connect(viewBinding.imageView.id, ConstraintSet.TOP, anchorId, ConstraintSet.TOP)
            constraintSet.connect(viewBinding.imageView.id, ConstraintSet.BOTTOM, anchorId, ConstraintSet.BOTTOM)
            constraintSet.applyTo(viewBinding.root)
        }
    }

    /**
     * Called once from readAttributes. A hidden image becomes GONE, and the title is centred on
     * the bottom guideline in its place.
     */
    private fun applyImageLayout() {
        if (imageVisible) {
            viewBinding.imageView.visibility = VISIBLE
        } else {
            viewBinding.imageView.visibility = GONE
            val constraintSet = ConstraintSet()
            constraintSet.clone(viewBinding.root)
            val anchorId = viewBinding.bottomGuideline.id
            constraintSet.connect(viewBinding.titleText.id, ConstraintSet.TOP, anchorId, ConstraintSet.TOP)
            constraintSet.connect(viewBinding.titleText.id, ConstraintSet.BOTTOM, anchorId, ConstraintSet.BOTTOM)
            constraintSet.applyTo(viewBinding.root)
        }
    }

    fun setActionVisible(isShow: Boolean) {
        viewBinding.emptyAction.visibility = if (isShow) VISIBLE else GONE
    }

    /**
     * Stores the type for applyVisibility, then restyles emptyAction. Type 1 removes the
     * background and padding and uses a 12dp top margin. Type 2 adds 20dp by 6dp padding, a 16dp
     * margin and a background.
     */
    fun setExpandAction(emptyExpandType: Int, emptyExpandText: String?, emptyExpandBtnDrawable: Drawable?, emptyExpandBtnBackground: Drawable?) {
        expandType = emptyExpandType
        // 1: plain text action, 2: button action, anything else hides the action
        when (expandType) {
            1 -> {
                viewBinding.emptyAction.visibility = VISIBLE
                viewBinding.messageText.text = emptyExpandText
                viewBinding.emptyAction.background = null
                viewBinding.emptyAction.setPadding(0, 0, 0, 0)
                val layoutParams = viewBinding.emptyAction.layoutParams as ConstraintLayout.LayoutParams
                // The params object is changed in place and never reassigned, so the new margin
                // shows on the next layout pass.
                layoutParams.topMargin = ActivityUtils.dpToPx(12f, context)
            }

            2 -> {
                viewBinding.emptyAction.visibility = VISIBLE
                viewBinding.messageText.text = emptyExpandText
                val paddingLeft = ActivityUtils.dpToPx(20f, context)
                val paddingTop = ActivityUtils.dpToPx(6f, context)
                val paddingRight = ActivityUtils.dpToPx(20f, context)
                val paddingBottom = ActivityUtils.dpToPx(6f, context)
                viewBinding.emptyAction.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
                val layoutParams = viewBinding.emptyAction.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.topMargin = ActivityUtils.dpToPx(16f, context)

                // When no background is supplied, falls back to bg_empty_action, wrapped by
                // DrawableCompat and tinted; if that lookup returns null, the current background
                // is left unchanged.
                if (emptyExpandBtnBackground == null) {
                    val radius = ResourceHelper.getDrawable(R.drawable.bg_empty_action)
                    if (radius != null) {
                        val wrapDrawable = DrawableCompat.wrap(radius)
                        DrawableCompat.setTint(wrapDrawable, ResourceHelper.getColor(R.color.empty_action_tint))
                        viewBinding.emptyAction.background = wrapDrawable
                    }
                } else {
                    viewBinding.emptyAction.background = emptyExpandBtnBackground
                }

                if (emptyExpandBtnDrawable != null) {
                    // setCompoundDrawables uses the drawable's existing bounds, so a supplied
                    // drawable needs setBounds called on it first to be visible.
                    viewBinding.messageText.setCompoundDrawables(emptyExpandBtnDrawable, null, null, null)
                }
                // Only type 2 registers a tap listener. clickCallback is read at tap time, so a
                // callback set after this call still fires.
                viewBinding.emptyAction.setOnClickListener {
                    clickCallback?.invoke()
                }
            }

            else -> viewBinding.emptyAction.visibility = GONE
        }
    }

    /**
     * Re-checks the height threshold once the children are placed; any relayout that the
     * constraint change causes finds wasTall already matching and changes nothing.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        updateConstraints()
    }

    fun setEmptyImage(image: Drawable?) {
        viewBinding.imageView.setImageDrawable(image)
    }

    /**
     * Stores showType and restores the image-and-title state through applyVisibility(false).
     */
    fun setEmptyShowType(showType: Int) {
        this.showType = showType
        applyVisibility(false)
    }

    fun setEmptyText(value: CharSequence?) {
        viewBinding.titleText.text = value
    }

    fun setEmptyTextMarginTop(value: Int) {
        val layoutParams = viewBinding.titleText.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topMargin = value
    }

    fun setEmptyTextSize(value: Float) {
        // The value is interpreted as sp.
        viewBinding.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, value)
    }
}
