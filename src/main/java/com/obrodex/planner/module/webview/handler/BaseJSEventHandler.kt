/*
 * Dispatches JavaScript bridge requests from a page and sends results back. registerCallback gives
 * each request a unique key, stores its CallbackInfo in a concurrent map, and passes the key to
 * the subclass's handlerEvent. The subclass later calls notifySuccessToJs or notifyErrorToJs with
 * that key. These look up the JS callback id, drop the entry unless it is retained, and call
 * JSEventUtil on the current host. replaceHostIfNeeded can redirect later replies to a newer
 * activity, and removeInvalidCallbacks prunes entries whose JS function is no longer valid.
 */
package com.obrodex.planner.module.webview.handler

import androidx.annotation.Keep
import com.obrodex.stock.base.BaseActivity
import jsbridge.CallbackInfo
import app.log.AppLogger
import webview.JSEventUtil
import webview.WebViewHost
import webview.getActivity2
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap

abstract class BaseJSEventHandler @Keep constructor(host: WebViewHost) {
    /**
     * Mutable so that replaceHostIfNeeded can point every later reply at a replacement host.
     */
    internal var host: WebViewHost = host
    private val logTag = "BaseJSEventHandler"
    /**
     * Keyed by the ids generated in registerCallback. The concurrent map lets entries be added and
     * removed from different threads.
     */
    val pendingCallbacks: MutableMap<String, CallbackInfo> = ConcurrentHashMap<String, CallbackInfo>()

    protected abstract fun handlerEvent(eventKey: String, params: String?)

    fun getHost(): WebViewHost {
        return host
    }

    fun onHostDetached() {}

    /**
     * Returns the stored event name, not the callback id. It is null once the entry has been
     * consumed or removed.
     */
    fun getCallbackTarget(key: String): String? {
        return pendingCallbacks[key]?.eventName
    }

    /**
     * 通过eventName找到缓存的callback，把异常信息通知给JS
     *
     * @param eventName      事件名称
     * @param code           返回状态码: 负数;0成功，其他异常
     * @param errorData      返回数据
     * @param reserveCbId    回话是否需要在JS层次保留
     * @param checkRendering 延迟push数据，确保渲染完成
     */
    internal fun notifyErrorToJs(
        eventKey: String?,
        errCode: Int = -1,
        errMsg: Any? = "",
        reserveCbId: Boolean = false,
        isOldHost: Boolean = false
    ) {
        // A null or empty key, or one with no stored callback, ends silently without calling JS. A
        // null errMsg is sent as "".
        if (eventKey.isNullOrEmpty()) return
        var callbackId = reserveCallbackIdFor(eventKey, reserveCbId)
        if (callbackId == null) return
        AppLogger.info(logTag, "notifyErrorToJs, $eventKey")
        JSEventUtil.invokeJSCallbackForError(getHost(), errCode, errMsg ?: "", callbackId, isOldHost)
    }

    internal fun notifySuccessToJs(
        eventKey: String?,
        value: Any? = "",
        reserveCbId: Boolean = false,
        isOldHost: Boolean = false
    ) {
        // Unlike the error path, a null value also drops the reply. In that case the entry is kept
        // even when reserveCbId is false.
        if (eventKey.isNullOrEmpty() || value == null) return
        val callbackId = reserveCallbackIdFor(eventKey, reserveCbId)
        if (callbackId == null) return
        AppLogger.info(logTag, "notifySuccessToJs, $eventKey")
        JSEventUtil.invokeJSFuncForSuccess(getHost(), value, callbackId, isOldHost)
    }

    /**
     * @param eventName 取出eventName对应的callback函数名，retain为false时同时移除缓存
     */
    private fun reserveCallbackIdFor(eventName: String, retain: Boolean): String? {
        // With retain set, the entry stays so that repeated replies can reuse it. Otherwise it is
        // removed, and a second reply on the same key returns null.
        val target = if (retain) {
            pendingCallbacks[eventName]
        } else {
            pendingCallbacks.remove(eventName)
        }

        return if (target == null) {
            null
        } else target.callbackId
    }

    protected fun replaceHostIfNeeded(currActivity: BaseActivity): Boolean {
        // Switches only if the old activity is destroyed or finishing, currActivity is a different
        // object, and currActivity implements WebViewHost. Pending entries stay as they are.
        if ((getHost().getActivity2().isDestroyed || getHost().getActivity2().isFinishing) && currActivity !== getHost().getActivity2() && currActivity is WebViewHost) {
            AppLogger.warn(logTag, "原WebView已经丢失，替换为最新的webview")
            host = currActivity
            return true
        }
        return false
    }

    /**
     * 处理H5过来的指令, event表示事件描述， params表示参数， callback表示回调
     */
    fun registerCallback(event: String, params: String?, callback: String?) {
        // 一个API会有多次回调的情况, 增加一个自增id
        val callbackIdName = event + "=>" + callback + "+" + callbackIdIndex++
        pendingCallbacks[callbackIdName] = CallbackInfo(callbackIdName, event, callback)
        // For example, event "share", callback "cb1" and counter 7 give the key "share=>cb1+7".
        handlerEvent(callbackIdName, params)
    }

    /**
     * Works on a snapshot, keeping entries whose callbackId names a valid JS function. Entries
     * with a null callbackId are removed as well.
     */
    protected suspend fun removeInvalidCallbacks() {
        if (pendingCallbacks.isEmpty()) return
        val tempMap = LinkedHashMap<String, CallbackInfo>()
        val snapshot = pendingCallbacks.toMap()
        for ((key, value) in snapshot) {
            val targetCbName = value.callbackId ?: continue
            if (JSEventUtil.checkJSFuncValid(getHost(), targetCbName)) {
                tempMap[key] = value
            }
        }
        // Equal sizes mean every entry passed, so the removal pass is skipped.
        if (tempMap.size != snapshot.size) {
            for (key in snapshot.keys) {
                if (!tempMap.containsKey(key)) {
                    pendingCallbacks.remove(key)
                }
            }
        }
    }

    companion object {
        /**
         * Shared by all handler instances, so keys stay distinct across handlers too.
         */
        private var callbackIdIndex = 0L
    }
}
