/*
 * Receives WeChat callbacks. On create and on each new intent, it hands the intent to the IWXAPI
 * looked up from the "wx" platform, with this activity as the event handler. If the api is
 * missing, it asks the manager's reinit handler to reinitialize. Show-message requests are
 * forwarded to the app through jumpToApp with the message's extra info. Responses become "wx"
 * callback events, after which the WeChat callback is cleared and the share session is prepared.
 * Both paths finish the activity.
 */
package com.obrodex.planner.thirdparty.weixin

import android.app.Activity
import android.os.Bundle
import android.util.Log
import com.obrodex.stock.utils.IntentUtils
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import android.content.Intent
import app.log.AppLogger
import thirdparty.ClearResult
import thirdparty.ThirdPartyCallback
import thirdparty.ThirdPartyManager
import share.NoopWxShare

class WXEntryActivity : Activity(), IWXAPIEventHandler {
    /**
     * The api is looked up on every access, so it follows re-init or release of the platform. It
     * is null when "wx" is not a WXConfigure or has no api yet.
     */
    private val api: IWXAPI?
        get() {
            val instance = ThirdPartyManager.getPlatform("wx") as? WXConfigure
            return instance?.getApi()
        }

    /**
     * Only asks the share session for its current request and always returns null.
     */
    private fun clearSession(): ClearResult? {
        val session = getSession()
        session?.currentRequest()
        return null
    }

    private val listener: ThirdPartyCallback?
        get() {
            val session = ThirdPartyManager.getWeChatSession()
            return session?.getCallback()
        }

    private fun getSession(): NoopWxShare? =
        ThirdPartyManager.getSession("wx") as? NoopWxShare

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val api = api
        Log.i(TAG, "onCreate:api=$api;intent=${IntentUtils.describe(intent)}")
        if (this.api == null) {
            Log.i(TAG, "onSDKUninitialized")
            // With no api, handleIntent below is skipped, so WeChat's intent is not dispatched on
            // this create.
            ThirdPartyManager.reinitHandler()?.needsReinit()
        }
        this.api?.handleIntent(intent, this)
    }

    override fun onNewIntent(newIntent: Intent) {
        PushAutoTrackHelper.onNewIntent(this, newIntent)
        super.onNewIntent(newIntent)
        Log.i(TAG, "onNewIntent:api=$api;intent=${IntentUtils.describe(newIntent)}")
        api?.handleIntent(newIntent, this)
    }

    override fun onReq(req: BaseReq) {
        Log.i(TAG, "onReq " + req.type)
        // Other request types skip straight to finish.
        if (req.type == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX && req is ShowMessageFromWX.Req) {
            val ext = req.message.messageExt
            AppLogger.info(TAG, "extInfo=$ext")
            // A failure in jumpToApp is logged instead of thrown, so finish still runs.
            val result = kotlin.runCatching {
                ThirdPartyManager.reinitHandler()?.jumpToApp(this, ext)
            }
            result.onSuccess {
                AppLogger.info(TAG, "wx open App:Success:handled=$it")
            }
            result.onFailure {
                AppLogger.error(TAG, "wx open App:Failure=${it.stackTraceToString()}")
            }
        }
        finish()
    }

    override fun onResp(resp: BaseResp) {
        Log.e(TAG, "resp " + resp.errCode + ", " + resp.type)
        when (resp.errCode) {
            // A user cancel is reported through onStart rather than onFailure.
            BaseResp.ErrCode.ERR_USER_CANCEL -> {
                listener?.onStart("wx")
                clearSession()
            }

            BaseResp.ErrCode.ERR_OK -> when (resp.type) {
                // An ERR_OK response of type 1 only clears the session and fires no callback.
                // Types other than 1 and 2 do nothing in this branch.
                1 -> {
                    // The auth response is only type-checked here
                    val resp =
                        (resp as SendAuth.Resp)
                    clearSession()
                }

                2 -> {
                    listener?.onSuccess("wx")
                }
            }

            else -> {
                // Every error code other than cancel and OK is passed on unchanged as the failure
                // code.
                listener?.onFailure("wx", resp.errCode, null)
                clearSession()
            }
        }
        // This runs after every branch, so the callback is cleared and the session prepared
        // whatever the response was.
        val session = ThirdPartyManager.getWeChatSession()
        session?.clearCallback()
        getSession()?.prepare()
        finish()
    }

    companion object {
        private const val TAG = "WXEntryActivity"
    }
}
