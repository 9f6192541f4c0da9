/*
 * Records page visibility and sends it to registered JS callbacks. handlerEvent does nothing, so a
 * report happens only when onPageStatusChange is called directly. That method follows the same
 * gate, prune and send steps as the network handler. It sends {"status":"visible"} or
 * {"status":"invisible"}, or error code -2 if the put throws.
 */
package com.obrodex.planner.module.webview.handler

import androidx.annotation.Keep
import app.log.AppLogger
import org.json.JSONException
import org.json.JSONObject
import webview.JSEventUtil
import webview.WebViewHost

internal class MonitorPageJSEventHandler @Keep constructor(host: WebViewHost) : BaseJSEventHandler(host) {
  private val logTag = "MonitorPageJSEventHandler"

  @Suppress("EmptyFunctionBlock")
  override fun handlerEvent(eventKey: String, params: String?) {
    // 什么都不做
  }

  /**
   * This is assigned before the early returns, so the latest state is kept even when nothing is
   * sent.
   */
  private var pageVisible = false
  suspend fun onPageStatusChange(isVisible: Boolean) {
    pageVisible = isVisible
    if (!host.isHostActive) {
      return
    }

    // 清理无效的回调 id
    removeInvalidCallbacks()
    if (pendingCallbacks.isEmpty()) {
      return
    }

    val json = JSONObject()
    try {
      json.put("status", if (pageVisible) "visible" else "invisible")
      for ((_, value) in pendingCallbacks.entries) {
        JSEventUtil.invokeJSFuncForSuccess(host, json, value.callbackId)
      }
    } catch (e2: JSONException) {
      AppLogger.info(logTag, e2.toString())
      for ((_, value) in pendingCallbacks.entries) {
        JSEventUtil.invokeJSCallbackForError(host, -2, e2.localizedMessage, value.callbackId)
      }
    }
  }
}
