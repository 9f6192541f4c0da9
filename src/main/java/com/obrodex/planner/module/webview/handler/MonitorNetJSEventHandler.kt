/*
 * Sends the current network type to every callback registered with this handler. Any event starts
 * onNetworkChange on the main dispatcher. It returns early unless host.isHostActive is
 * true, then prunes callbacks with removeInvalidCallbacks. It sends one JSON payload to each
 * remaining callback id, or sends error code -2 to all of them if building the payload throws
 * JSONException.
 */
package com.obrodex.planner.module.webview.handler

import androidx.annotation.Keep
import app.log.AppLogger
import com.obrodex.stock.utils.ProxySettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import webview.JSEventUtil
import webview.WebViewHost

/**
 * 网络状态变化事件
 */
internal class MonitorNetJSEventHandler @Keep constructor(host: WebViewHost) : BaseJSEventHandler(host) {
  private val logTag = "MonitorNetJSEventHandler"

  @Suppress("EmptyFunctionBlock")
  override fun handlerEvent(eventKey: String, params: String?) {
    // 传入网络状态通知 js
    GlobalScope.launch(Dispatchers.Main.immediate) { onNetworkChange() }
  }

  /**
   * JS 中注册的网络状态监听函数回调
   */
  suspend fun onNetworkChange() {
    if (!host.isHostActive) {
      return
    }

    // 清理无效的回调 id
    removeInvalidCallbacks()
    if (pendingCallbacks.isEmpty()) {
      return
    }

    val jsonObject = JSONObject()
    try {
      // Connection is checked before Wi-Fi, so a disconnected device always reports "none".
      jsonObject.put("networkType",
          if (ProxySettings.isNetConnected(host.activity2))
            if (ProxySettings.isWifi(host.activity2)) "wifi" else "gprs"
          else
            "none")
      for ((_, value) in pendingCallbacks.entries) {
        JSEventUtil.invokeJSFuncForSuccess(host, jsonObject, value.callbackId)
      }
    } catch (e2: JSONException) {
      AppLogger.info(logTag, e2.toString())
      for ((_, value) in pendingCallbacks.entries) {
        JSEventUtil.invokeJSCallbackForError(host, -2, e2.localizedMessage, value.callbackId)
      }
    }
  }
}
