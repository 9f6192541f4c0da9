/*
 * Builds a menu row with an icon, title, tip text, divider and a radio button, where the row's
 * checked state is the radio button's state. The constructor inflates the layout into this view
 * and reads the CommonMenuItemView styled attributes once in init; a tap anywhere on the row goes
 * to the radio button. Outside code reads and sets the state, or hears changes, through the
 * methods below, all of which act on that same radio button.
 */
package com.obrodex.planner.views.commmon_menu

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView

import androidx.core.view.isVisible

import com.obrodex.planner.R
import com.obrodex.planner.databinding.LayoutCommonMenuItemWithTipAndRadiobuttonBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/** the layout names these views differently */
private val LayoutCommonMenuItemWithTipAndRadiobuttonBinding.titleTv get() = textView
private val LayoutCommonMenuItemWithTipAndRadiobuttonBinding.titleIconIv get() = imageView
private val LayoutCommonMenuItemWithTipAndRadiobuttonBinding.radioButtonV get() = radioButton

/**
 * Without JvmOverloads the default arguments give the JVM only the three-argument constructor, so
 * the two secondary constructors supply the (Context) and (Context, AttributeSet) signatures used
 * by inflation and Java callers.
 */
class CommonMenuItemWithTipAndRadioButton constructor(context: Context, attrs: AttributeSet?=null, defStyleAttr:Int=0): CommonMenuItemView(context,attrs,defStyleAttr) {
    /**
     * Inflated and attached before init runs, because the property initializer comes first.
     */
    private val viewBinding= LayoutCommonMenuItemWithTipAndRadiobuttonBinding.inflate(
        LayoutInflater.from(context),this, true)

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

  init {
      val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonMenuItemView)
      viewBinding.titleIconIv.apply {
          // A resource id of 0 means no icon was given, so the icon is GONE.
          val drawableResId = typedArray.getResourceId(R.styleable.CommonMenuItemView_menu_item_title_icon, 0)
          if (drawableResId != 0) {
              visibility = View.VISIBLE
              setImageResource(drawableResId)
          } else {
              visibility = View.GONE
          }
      }
      viewBinding.titleTv.apply {
          text = typedArray.getString(R.styleable.CommonMenuItemView_menu_item_title_text)
          setTextSize(
              TypedValue.COMPLEX_UNIT_PX,
              typedArray.getDimension(R.styleable.CommonMenuItemView_menu_item_title_text_size, textSize)
          )
          setTextColor(
              context.resources.getColor(
                  typedArray.getResourceId(
                      R.styleable.CommonMenuItemView_menu_item_title_text_color,
                      R.color.text_primary
                  )
              )
          )
      }
      // Unlike the title icon, the tip stays visible when its attribute is absent and then shows
      // empty text.
      viewBinding.tipText.apply {
          text = typedArray.getString(R.styleable.CommonMenuItemView_menu_item_tip_text)
          setTextSize(
              TypedValue.COMPLEX_UNIT_PX,
              typedArray.getDimension(R.styleable.CommonMenuItemView_menu_item_tip_text_size, textSize)
          )
          setTextColor(
              context.resources.getColor(
                  typedArray.getResourceId(
                      R.styleable.CommonMenuItemView_menu_item_tip_text_color,
                      R.color.text_secondary
                  )
              )
          )
      }
      // The divider is shown only when menu_item_show_divider is true.
      viewBinding.separator.isVisible=typedArray.getBoolean(R.styleable.CommonMenuItemView_menu_item_show_divider,false)
      // The radio button starts unchecked unless menu_item_checked is true.
      viewBinding.radioButtonV.isChecked=typedArray.getBoolean(R.styleable.CommonMenuItemView_menu_item_checked,false)
      typedArray.recycle()
      isClickable=true
      // RadioButton.toggle only ever checks, so tapping a row that is already checked leaves it
      // checked; the tap is then reported to the analytics helper.
      setOnClickListener { view ->
          viewBinding.radioButtonV.toggle()
          SensorsDataAutoTrackHelper.trackViewOnClick(view)
      }
  }

    fun getTitleIconIv(): ImageView {
        return viewBinding.titleIconIv
    }

    fun getTitleTv(): TextView {
        return viewBinding.titleTv
    }

    /**
     * State lives only in the radio button, so this always reflects what is shown.
     */
    fun isChecked():Boolean{
        return viewBinding.radioButtonV.isChecked
    }
    fun setChecked(checked:Boolean){
        viewBinding.radioButtonV.isChecked=checked
    }

    /**
     * The listener is set directly on the radio button, so it fires on every change, including
     * setChecked and row taps; null removes it.
     */
    fun setOnCheckedChangeWidgetListener(onCheckedChangeListener: CompoundButton.OnCheckedChangeListener?){
        viewBinding.radioButtonV.setOnCheckedChangeListener(onCheckedChangeListener)
    }

    fun getRadioButton():RadioButton{
        return viewBinding.radioButtonV
    }

    fun setTitleText(text:String){
        viewBinding.titleTv.text=text
    }
}
