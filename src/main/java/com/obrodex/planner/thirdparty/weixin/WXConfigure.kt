/*
 * Sets up the WeChat API for an app id. It creates the IWXAPI, wraps it in the session, service
 * and holder objects, registers the app, and listens for WeChat's refresh broadcast so it can
 * register again. Release undoes each of these steps and clears api, helper and receiver. After
 * that, getApi returns null until init runs again.
 */
package com.obrodex.planner.thirdparty.weixin

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import thirdparty.ThirdPartyKeyData
import thirdparty.ThirdPartyPlatform
import share.NoopWxShare
import share.WxApiHolder
import share.WxShareService

class WXConfigure : ThirdPartyPlatform<WxShareService, NoopWxShare>() {
    companion object {
        private const val ACTION_REFRESH_WXAPP: String =
            "com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"
    }

    private var receiver: WxBroadcastReceiver? = null
    private var helper: WxApiHolder? = null

    private var api: IWXAPI? = null

    fun getApi(): IWXAPI? {
        return api
    }

    override fun release(context: Context) {
        super.release(context)
        helper?.release()
        // Unregistering is wrapped in runCatching because registration is wrapped too and may have
        // failed, which would make this call throw out of release.
        receiver?.let { warp ->
            runCatching {
                context.unregisterReceiver(warp)
            }

            warp.release()
            receiver = null
        }
        api?.unregisterApp()
        api = null
    }

    override fun init(context: Context, keyData: ThirdPartyKeyData) {
        // A null appId is passed straight to the factory and to registerApp below.
        api = WXAPIFactory.createWXAPI(context, keyData.appId)
        setSession(NoopWxShare(api))
        setConfig(WxShareService(api))
        helper = WxApiHolder(api)
        // The initialized flag mirrors registerApp's result, and a null api counts as not
        // initialized.
        setInitialized(api?.registerApp(keyData.appId) ?: false)
        // The receiver holds its own appId and api so it can register again after init returns.
        // Its release nulls both, which makes later broadcasts do nothing.
        val receiver = WxBroadcastReceiver(keyData.appId, api)
        this.receiver = receiver
        runCatching {
            context.registerReceiver(
                receiver,
                IntentFilter(ACTION_REFRESH_WXAPP)
            )
        }
    }

    class WxBroadcastReceiver(
        private var appId: String?,
        private var api: IWXAPI?
    ) :
        BroadcastReceiver() {
        fun release() {
            appId = null
            api = null
        }

        override fun onReceive(context: Context?, intent: Intent?) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
            // WeChat asked for a refresh: register the app again
            api?.registerApp(appId)
        }
    }
}
