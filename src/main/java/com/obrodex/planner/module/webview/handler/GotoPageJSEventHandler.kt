/*
 * Carries out a web page's goto_page request. It reads a url and an optional isBlocking flag from
 * the JSON params, and GotoPageHelper resolves the url into an intent or a function to run. A
 * non-blocking jump reports success to JS at once. A blocking jump reports success only when the
 * user comes back: through the activity result for an intent, or through a pause followed by a
 * resume for a function. A url that cannot be resolved gives error 4001, and any exception gives
 * -2.
 */
package com.obrodex.planner.module.webview.handler

import androidx.annotation.Keep
import app.bus.registerLifecycleListener
import app.bus.unregisterLifecycleListener
import com.obrodex.stock.common.ActivityLifecycleListener
import webview.WebViewHost
import org.json.JSONObject
import app.navigation.GotoPageHelper

/**
 * 页面跳转处理类
 */
class GotoPageJSEventHandler @Keep constructor(host: WebViewHost) : BaseJSEventHandler(host) {

    /**
     * A wrong callback target throws before the try block, so JS gets no error callback in that
     * case.
     */
    override fun handlerEvent(eventKey: String, params: String?) {
        val callbackTarget = getCallbackTarget(eventKey)
        // 校验事件类型为 goto_page
        if (callbackTarget == null || !callbackTarget.startsWith("goto_page")) {
            throw RuntimeException("GotoPageJSEventHandler received actionEvent is invalid!")
        }

        try {
            val paramsJson = JSONObject(params)
            // A missing url makes getString throw, which the outer catch reports as -2.
            val url = paramsJson.getString("url")
            // Defaults to false when absent, so a jump is non-blocking unless the page asks.
            val gotoMeBlock = paramsJson.optBoolean("isBlocking")
            when (val action = GotoPageHelper.resolveGoto(host.activity2, url)) {
                is GotoPageHelper.GotoAction.GotoIntent -> {
                    if (gotoMeBlock) {
                        // Kept so the result callback can skip notifying if the host has since
                        // moved to a different activity.
                        val activity2 = host.activity2
                        activity2.startActivityForResultCompat(action.createIntent()) { _, _ ->
                            if (activity2 != host.activity2) {
                                return@startActivityForResultCompat
                            }
                            notifySuccessToJs(eventKey, "success")
                        }
                    } else {
                        host.activity2.startActivity(action.createIntent())
                        notifySuccessToJs(eventKey, "success")
                    }
                }
                is GotoPageHelper.GotoAction.GotoFunc -> {
                    if (gotoMeBlock) {
                        // A resume only counts after a pause, meaning the function took the user
                        // away and they returned.
                        val listener = object : ActivityLifecycleListener(host.activity2) {
                            private var paused = false

                            override fun handlePause() {
                                paused = true
                            }

                            override fun handleResume() {
                                if (paused) {
                                    // Removed on first return, so later resumes never notify
                                    // twice.
                                    host.activity2.unregisterLifecycleListener(this)
                                    notifySuccessToJs(eventKey, "success")
                                }
                            }
                        }
                        // Registered before goto() so the pause that the navigation causes is
                        // seen.
                        host.activity2.registerLifecycleListener(listener)
                        try {
                            action.goto()
                        } catch (e: Exception) {
                            // Dropped on failure so an unrelated later pause and resume can't send
                            // success; the rethrow becomes error -2.
                            host.activity2.unregisterLifecycleListener(listener)
                            throw e
                        }
                    } else {
                        action.goto()
                        notifySuccessToJs(eventKey, "success")
                    }
                }
                else -> {
                    notifyErrorToJs(eventKey, 4001, "goto page intent create failed！")
                }
            }
        } catch (e: Exception) {
            notifyErrorToJs(eventKey, -2, e.localizedMessage)
        }

    }
}
