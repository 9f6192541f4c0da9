package com.obrodex.planner.common.msgpush

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.bus.EventBus
import app.bus.SingleManager
import app.bus.retryInvoke
import app.image.NotificationUtils
import app.log.AppLogger
import app.navigation.GotoPageHelper
import app.user.session.UserManager
import pelrerex.PelreRex
import pelrerex.PelreRexData
import pelrerex.UnReadMsgEvent
import com.obrodex.planner.enter.activity.LauncherActivity
import com.obrodex.planner.enter.activity.SchemeActivity
import com.obrodex.planner.module.cms.upgrade_management.UpgradeDialogActivity
import com.obrodex.planner.module.debug.DebugActivity
import com.obrodex.planner.module.message_center.service.MessageCenterLoader
import com.obrodex.planner.module.message_center.service.UnReadItem
import com.obrodex.planner.module.user.UserUtils
import com.obrodex.planner.module.webview.activity.CommonWebViewActivity
import com.obrodex.planner.utils.tip.Tip
import com.obrodex.stock.base.BaseApplication
import com.obrodex.stock.common.http.isSuccess
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MessageHelper {


    private val notificationQueue = PelreRex()
    private var unReadItem: UnReadItem? = null

    companion object {

        private fun getInstance(): MessageHelper {
           return SingleManager.get(MessageHelper::class.java)!!
        }


        private var updateIntervalMs: Long = 300L

        private var lastUserUpdateTime: Long = 0L

        private val excludedActivities = setOf(LauncherActivity::class.java, SchemeActivity::class.java)


        /** Dispatches a received custom push message according to its type. */
        fun onCustomPush(source: MsgPushSource, pushParams: MsgPushParams) {
            AppLogger.info(
                "MessageHelper",
                "source=" + source + ";receiveCustomPush=" + pushParams
            )

            showDebugMsg(source, pushParams)

            when (pushParams.type) {
                1 -> {
                    routePushToActivity(source, pushParams)
                }

                2 -> {
                    userKicked(pushParams)
                }

                3 -> {
                    showPelreRex(pushParams)
                }

                4 -> {
                    updateUserInfo()
                }

                5 -> {
                    handleReservedPush(pushParams)
                }
            }
        }

        private fun showDebugMsg(
            source: MsgPushSource,
            pushParams: MsgPushParams,
        ) {
            if (DebugActivity.isDebugVisible() && BaseApplication.currentActivity() != null) {
                MainScope().launch {
                    Tip.showDialog(
                        BaseApplication.currentActivity()!!,
                        "收到站内消息推送(" + source + ")",
                        pushParams.toString()
                    )
                }
            }
        }


        private fun routePushToActivity(source: MsgPushSource, pushParams: MsgPushParams) {
            val topActivity = BaseApplication.currentActivity() as? FragmentActivity ?: return
            NotificationUtils.showMsgPushNotification(topActivity, source, pushParams)
        }

        private fun updateUserInfo() {
            val currentTimeMillis = System.currentTimeMillis()

            if (currentTimeMillis - lastUserUpdateTime < updateIntervalMs) {
                AppLogger.debug(
                    "MessageHelper",
                    "updateUserInfo quick return" + ":currentTimeMillis=" + currentTimeMillis + ";lastUserUpdateTime=" + lastUserUpdateTime
                )
                return
            }

            AppLogger.debug("MessageHelper", "updateUserInfo")
            lastUserUpdateTime = currentTimeMillis

            MainScope().launch {
                UserUtils.loadUserInfo(true)
            }
        }


        private fun userKicked(pushParams: MsgPushParams) {
            MainScope().launch {
                if (!UserManager.hasValidUser()) {
                    return@launch
                }
                kotlin.runCatching {

                    val data = pushParams.data
                    val uin = data?.get("uin")?.toLong()
                    val session = data?.get("session")

                    AppLogger.info("MessageHelper", "kicked uin:" + uin)
                    if (uin == null || uin != UserManager.currentUser?.uin || session.isNullOrBlank() || session != UserManager.currentUser?.session) {
                        return@launch
                    }
                    UserUtils.logoutInBackground()
                }
            }
        }

        fun refreshUnReadMsg() {
            getInstance().checkUnReadMsg()
        }

        fun getUnReadCount(): Int {
            if (UserManager.hasValidUser()) {
                return getInstance().unReadItem?.messageCenter ?: 0
            }
            return 0
        }

        fun hasUnReadMsg(): Boolean {
            if (UserManager.hasValidUser()) {
                return (getInstance().unReadItem?.cardCenter ?: 0) > 0
            }
            return false
        }


        private fun showPelreRex(pushParams: MsgPushParams, delayMillis: Long = 0L) {
            MainScope().launch {
                delay(delayMillis)
                val topActivity = BaseApplication.currentActivity()

                if (pushParams.title.isNullOrBlank() || pushParams.summary.isNullOrBlank() || topActivity == null) return@launch

                if ((excludedActivities.contains(topActivity::class.java))) {
                    AppLogger.debug(
                        "MessageHelper",
                        "discard bang message;topActivity=" + topActivity + ";pushid=" + pushParams.id
                    )
                    return@launch
                }

                if (topActivity is UpgradeDialogActivity) {
                    topActivity.lifecycle.addObserver(LifecycleEventObserver { source, event ->
                        if (event == Lifecycle.Event.ON_STOP) {
                            // Show the message again once the upgrade dialog has finished
                            if (topActivity.isFinishing) {
                                showPelreRex(pushParams, delayMillis = 300L)
                            }

                        }
                    })
                    return@launch
                }

                val msgData = PelreRexData(pushParams.title, pushParams.summary) {
                    onPelreRexClick(pushParams, topActivity, it)
                }

                getInstance().notificationQueue.show(msgData)
            }
        }

        private fun handlePushAction(pushParams: MsgPushParams, topActivity: Activity) {
            when (pushParams.method) {
                // in-app route
                3 -> {
                    if (GotoPageHelper.isGotoUrl(pushParams.target)) {
                        GotoPageHelper.handleUrl(topActivity, pushParams.target!!)
                    }
                }

                // in-app web view
                1 -> {
                    if (pushParams.target?.startsWith("http") == true) {
                        CommonWebViewActivity.start(
                            topActivity,
                            pushParams.title,
                            pushParams.target
                        )
                    }
                }

                // external browser
                2 -> {
                    if (pushParams.target?.startsWith("http") == true) {
                        topActivity.startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(pushParams.target)
                            )
                        )
                    }
                }

                // dialog with title and summary
                4 -> {
                    Tip.showDialog(topActivity, pushParams.title, pushParams.summary)
                }
            }
        }

        @SensorsDataInstrumented
        private fun onPelreRexClick(
            pushParams: MsgPushParams,
            topActivity: Activity,
            view: View?
        ) {
            handlePushAction(pushParams, topActivity)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }


        private fun handleReservedPush(pushParams: MsgPushParams) {
        }


    }


    private fun checkUnReadMsg() {
        MainScope().launch {
            if (!UserManager.hasValidUser()) {
                unReadItem = null
                postEvent(
                    UnReadMsgEvent(
                        null
                    )
                )
                return@launch
            }
            val response =
                retryInvoke { MessageCenterLoader.queryUnReadList() }.value
            if (response.isSuccess()) {
                unReadItem = response?.result
                postEvent(
                    UnReadMsgEvent(
                        unReadItem
                    )
                )
            }
        }
    }

    private fun <T> postEvent(msg: T) {
        EventBus.post(msg)
    }
}
