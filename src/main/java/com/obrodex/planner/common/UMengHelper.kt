/*
 * Gates UMeng push registration on a stored consent flag: init at startup registers only if
 * consent was saved earlier, and setConsent stores the choice and registers at once on yes.
 * initUMeng runs its setup once per process behind the registered flag, clearing the flag when
 * setup throws so a later call can try again. A successful registration stores the device token
 * that deviceToken returns. Custom push messages are parsed into MsgPushParams and passed to
 * MessageHelper.
 */
package com.obrodex.planner.common

import android.app.Application
import android.content.Context
import app.bus.AppConfig
import app.bus.JsonTools
import app.bus.SharedPrefs
import app.log.AppLogger
import com.umeng.message.IUmengRegisterCallback
import com.obrodex.planner.common.msgpush.MessageHelper
import com.obrodex.planner.common.msgpush.MsgPushParams
import com.obrodex.planner.common.msgpush.MsgPushSource
import com.umeng.message.PushAgent
import com.umeng.message.UmengMessageHandler
import com.umeng.message.entity.UMessage

/** UMeng push setup: registers with UMeng only once the user has consented; keeps the device token. */
object UMengHelper {
    private const val TAG = "UMengHelper"
    private const val KEY_CONSENT = "key_umeng_consent"
    private const val KEY_DEVICE_TOKEN = "key_umeng_device_token"
    private val kv = SharedPrefs("umeng_helper")
    @Volatile
    private var registered = false

    fun preInit(app: Application) {
        PushAgent.DEBUG = AppConfig.isDebug()
        AppLogger.debug(TAG, "preInit ${app.packageName}")
    }

    fun init(app: Application) {
        if (kv.getBooleanOr(KEY_CONSENT, false)) {
            initUMeng(app)
        }
    }

    fun setConsent(app: Application, consent: Boolean) {
        // Saving false only stops registration at later starts; an agent already registered here
        // stays as it is.
        kv.putBoolean(KEY_CONSENT, consent)
        if (consent) initUMeng(app)
    }

    fun initUMeng(context: Context) {
        if (registered) return
        // Set before the setup, so calls that arrive meanwhile return early.
        registered = true
        // Only exceptions thrown here reset the flag; a failure reported later through onFailure
        // leaves it set.
        runCatching {
            PushAgent.getInstance(context).register(object : IUmengRegisterCallback {
                override fun onSuccess(deviceToken: String?) {
                    AppLogger.debug(TAG, "register success $deviceToken")
                    kv.putString(KEY_DEVICE_TOKEN, deviceToken)
                }

                override fun onFailure(code: String?, msg: String?) {
                    AppLogger.debug(TAG, "register failed $code $msg")
                }
            })
            PushAgent.getInstance(context).messageHandler = object : UmengMessageHandler() {
                override fun dealWithCustomMessage(context: Context, msg: UMessage) {
                    // A null from fromJson dispatches nothing.
                    JsonTools.fromJson<MsgPushParams>(msg.custom)?.let { MessageHelper.onCustomPush(MsgPushSource.UM, it) }
                }
            }
        }.onFailure {
            registered = false
            AppLogger.errorWithThrowable(TAG, "UMeng init failed", it)
        }
    }

    fun deviceToken(): String? = kv.getString(KEY_DEVICE_TOKEN)
}
