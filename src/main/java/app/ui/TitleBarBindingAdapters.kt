/*
 * Connects TitleBar layout attributes to data binding. @BindingMethods maps each listed XML
 * attribute to a setter name, and one explicit adapter handles right2_click.
 */
package app.ui

import android.view.View
import androidx.databinding.BindingAdapter
import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods
import com.obrodex.planner.views.TitleBar

@BindingMethods(
	BindingMethod(
		type = TitleBarBindingAdapters::class,
		attribute = "left1_click",
		method = "setLeft1ClickListener"
	),
	BindingMethod(
		type = TitleBarBindingAdapters::class,
		attribute = "left2_click",
		method = "setLeft2ClickListener"
	),
	BindingMethod(
		type = TitleBarBindingAdapters::class,
		attribute = "title_click",
		method = "setTitleClickListener"
	),
	BindingMethod(
		type = TitleBarBindingAdapters::class,
		attribute = "title_icon_click",
		method = "setTitleIconClickListener"
	),
	BindingMethod(
		type = TitleBarBindingAdapters::class,
		attribute = "right1_click",
		method = "setRight1ClickListener"
	),
	BindingMethod(
		type = TitleBarBindingAdapters::class,
		attribute = "right2_click",
		method = "setRight2ClickListener"
	),
	BindingMethod(
		type = TitleBarBindingAdapters::class,
		attribute = "right2_text_color",
		method = "setRight2TextColor"
	),
	BindingMethod(
		type = TitleBarBindingAdapters::class,
		attribute = "left1_icon",
		method = "setLeft1Icon"
	),
	BindingMethod(
		type = TitleBarBindingAdapters::class,
		attribute = "right1_enabled",
		method = "setRight1Enabled"
	)
)
object TitleBarBindingAdapters {

	/**
	 * JvmStatic makes this a static method the generated binding code can call. requireAll = false
	 * applies it whenever right2_click is set, and a null listener is passed through unchanged.
	 */
	@BindingAdapter(value = ["right2_click"], requireAll = false)
	@JvmStatic
	fun bindRight2ClickListener(titleBar: TitleBar, listener: View.OnClickListener?) {
		titleBar.setRight2ClickListener(listener)
	}

}
