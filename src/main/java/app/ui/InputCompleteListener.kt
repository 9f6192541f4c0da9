/*
 * Callback receiving a content string, attached to VerifyCodeEditText through the
 * verify_onCompleted adapter.
 */
package app.ui

interface InputCompleteListener {

	fun onInputComplete(content: String)

}
