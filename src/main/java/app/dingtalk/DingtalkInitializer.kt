/*
 * Creates the DingTalk share API from the app id in the key data and wraps it in a DingTalkSession
 * handed to the platform base class. The platform is marked initialized only when an API object
 * came back. Exceptions during setup are printed and not rethrown.
 */
package app.dingtalk

import android.content.Context
import app.log.AppLogger
import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory
import com.android.dingtalk.share.ddsharemodule.IDDShareApi
import thirdparty.ThirdPartyKeyData
import thirdparty.ThirdPartyPlatform
import thirdparty.ThirdPartySession

class DingtalkInitializer :
    ThirdPartyPlatform<DingTalkSession, ThirdPartySession>() {
    private var api: IDDShareApi? = null

    override fun init(context: Context,  keyData: ThirdPartyKeyData) {
        try {
            api = DDShareApiFactory.createDDShareApi(context, keyData.appId, false)
            setConfig(DingTalkSession(api))
            // A null API still leaves a session set, but one whose sends do nothing.
            setInitialized(api != null)
            AppLogger.debug(
                "DingtalkConfigure",
                "init installed=${api?.isDDAppInstalled(context)}"
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun release(context: Context) {
        super.release(context)
        // The session built in init keeps its own reference to the API.
        api = null
    }
}
