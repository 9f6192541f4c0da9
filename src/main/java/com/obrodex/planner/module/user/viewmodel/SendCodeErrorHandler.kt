/*
 * Turns a failed verification-code send into user feedback. Non-blank server tips are shown as
 * they are. Code 110112 restarts the resend countdown from the server's last send time, but only
 * if an earlier send result is held. Any other error, including a null one, shows the generic
 * failure toast.
 */
package com.obrodex.planner.module.user.viewmodel

import com.obrodex.planner.R
import com.obrodex.planner.utils.tip.Tip
import com.obrodex.stock.common.http.HttpError
import app.image.ResourceHelper

internal class SendCodeErrorHandler(private val model: PhoneVerifyLoginViewModel) : (HttpError?) -> Unit {

    override fun invoke(e: HttpError?) {
        handleError(e)
    }

    private fun handleError(e: HttpError?) {
        when {
            // The server supplied its own message
            !e?.tips.isNullOrBlank() -> Tip.toastShortDefault(e?.tips!!)
            // 110112: restore the resend state from the server's last send time
            e?.code == 110112 -> {
                // Without an earlier send result the countdown is not restarted, and a
                // resend-unavailable toast is shown instead.
                if (model.verifyCodeResult != null) {
                    model.sendState.value = 1
                    model.lastSendTime = e!!.lastCodeSendTs
                    model.startResendCounter()
                } else {
                    Tip.toastShortDefault(ResourceHelper.getString(R.string.resend_code_unavailable))
                }
            }
            else -> {
                Tip.toastShortDefault(ResourceHelper.getString(R.string.send_code_failed))
            }
        }
    }
}
