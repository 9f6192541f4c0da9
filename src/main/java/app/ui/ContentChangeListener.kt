/*
 * Callback receiving a content string, which VerifyCodeBindingAdapters uses to signal
 * verify_onChange.
 */
package app.ui

interface ContentChangeListener {

	fun onContentChanged(content: String)

}
