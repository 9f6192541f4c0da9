/*
 * Gives VerifyCodeEditText two-way data binding for verify_content, plus a completion callback.
 * The setter writes content and the getter reads it. verify_onChange wires the view's
 * changeListener to the binding's InverseBindingListener, so each content change makes binding
 * read the value back through the getter.
 */
package app.ui

import androidx.databinding.BindingAdapter
import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods
import androidx.databinding.InverseBindingAdapter
import androidx.databinding.InverseBindingListener
import com.obrodex.planner.views.VerifyCodeEditText

@BindingMethods(
	BindingMethod(
		type = VerifyCodeBindingAdapters::class,
		attribute = "verify_onCompleted",
		method = "setInputCompleteListener"
	),
	BindingMethod(
		type = VerifyCodeBindingAdapters::class,
		attribute = "verify_content",
		method = "setContent"
	)
)
object VerifyCodeBindingAdapters {

	@InverseBindingAdapter(attribute = "verify_content", event = "verify_onChange")
	@JvmStatic
	fun getVerifyContent(verifyCodeEditText: VerifyCodeEditText): String {
		return verifyCodeEditText.getContent()
	}

	@BindingAdapter(value = ["verify_content"], requireAll = false)
	@JvmStatic
	fun setVerifyContent(verifyCodeEditText: VerifyCodeEditText, content: String) {
		// Equal content is skipped so a value the view just reported is not written back into it.
		if (content == verifyCodeEditText.getContent()) {
			return
		}
		verifyCodeEditText.setContent(content)
	}

	@BindingAdapter(value = ["verify_onChange"], requireAll = false)
	@JvmStatic
	fun setVerifyChangeListener(
		verifyCodeEditText: VerifyCodeEditText,
		listener: InverseBindingListener?
	) {
		if (listener == null) {
			verifyCodeEditText.changeListener = null
		} else {
			// The content argument is ignored, and onChange makes binding fetch the value via
			// getVerifyContent. A null listener instead clears changeListener.
			verifyCodeEditText.changeListener = (object : ContentChangeListener {

				override fun onContentChanged(content: String) {
					listener.onChange()
				}

			})
		}

	}

	/**
	 * The listener is a non-null parameter, unlike in the change-listener adapter, and is handed
	 * directly to the view.
	 */
	@BindingAdapter("verify_onCompleted")
	@JvmStatic
	fun setVerifyCompleteListener(
		verifyCodeEditText: VerifyCodeEditText,
		listener: InputCompleteListener
	) {
		verifyCodeEditText.setInputCompleteListener(listener)
	}

}
