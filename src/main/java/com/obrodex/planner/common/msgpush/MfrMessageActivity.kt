/*
 * Handles a tapped Umeng push notification. onMessage logs the intent extras and parses the "body"
 * string extra as a UMessage. It then starts SchemeActivity in a new task, carrying the message's
 * umPushParams extra and the UM source name. The activity finishes whether or not that launch
 * succeeds.
 */
package com.obrodex.planner.common.msgpush

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import app.log.AppLogger
import com.obrodex.planner.enter.activity.SchemeActivity
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.umeng.message.UmengNotifyClickActivity
import com.umeng.message.entity.UMessage
import org.json.JSONObject

class MfrMessageActivity : UmengNotifyClickActivity() {
    private val tag = "MfrMessageActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The activity shows no layout of its own, only an empty TextView, because onMessage
        // finishes it.
        setContentView(TextView(this))
    }

    override fun onMessage(intent: Intent) {
        PushAutoTrackHelper.onUMengActivityMessage(intent)
        super.onMessage(intent)
        val bundle = intent.extras
        if (bundle != null) {
            AppLogger.debug(tag, "bundle: $bundle")
        }
        // 此处可以解析自定义推送的message内容，执行相应操作
        val body = intent.getStringExtra("body")
        AppLogger.debug(tag, "body: $body")
        runCatching {
           // A null or malformed body makes JSONObject throw; the outer onFailure logs it and no
           // activity is started.
           val umMessage = UMessage(JSONObject(body))
           val intent = Intent(this, SchemeActivity::class.java).apply {
               addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
               // Missing push parameters are ignored; the activity is still opened
               runCatching {
                   putExtra("key_msg_push", umMessage.extra.get("umPushParams"))
                   putExtra("key_msg_push_source", MsgPushSource.UM.name)
               }.onFailure {

               }
           }
            startActivity(intent)
        }.onFailure {
            AppLogger.errorWithThrowable(tag, "open activity failed!", it)
        }
        // This runs after both the success and the failure branches, so the activity always closes
        // once a message is handled.
        finish()
    }
}
