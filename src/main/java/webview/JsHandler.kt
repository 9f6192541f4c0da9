/*
 * Receives events from page JavaScript through dispatchEvent and routes each one to a handler
 * chosen by the prefix of the event name. Handlers are built lazily by reflection and cached per
 * class, so one instance per type serves all events until release. MonitorPageJSEventHandler
 * exists from construction. The host's network and page notifications are forwarded on the main
 * dispatcher to the matching cached handler.
 */
package webview

import android.text.TextUtils
import android.webkit.JavascriptInterface
import app.log.AppLogger
import com.obrodex.planner.module.webview.handler.BaseJSEventHandler
import com.obrodex.planner.module.webview.handler.CommandJSEventHandler
import com.obrodex.planner.module.webview.handler.GetJSEventHandler
import com.obrodex.planner.module.webview.handler.GotoPageJSEventHandler
import com.obrodex.planner.module.webview.handler.HttpJSEventHandler
import com.obrodex.planner.module.webview.handler.MonitorNetJSEventHandler
import com.obrodex.planner.module.webview.handler.MonitorPageJSEventHandler
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 *  定义与JS交互的JSHandler类，根据JS传递方法分配处理器处理
 */
class JsHandler(private var host: WebViewHost) {
    private val TAG = "JSEventBridge"

    /**
     *
     * 用来管理事件处理器的map
     *
     */
    private val handlers: MutableMap<Class<out BaseJSEventHandler>, BaseJSEventHandler?> =
        HashMap<Class<out BaseJSEventHandler>, BaseJSEventHandler?>()

    init {
        handlers.put(MonitorPageJSEventHandler::class.java, MonitorPageJSEventHandler(host))
    }

    private fun findHandler(event: String): BaseJSEventHandler? {
        var handler: BaseJSEventHandler? = null
        if (!TextUtils.isEmpty(event)) {
            // Prefixes are tested in this order after lowercasing with the default locale, so
            // "GOTO_PAGE_home" maps to GotoPageJSEventHandler. A name that matches no prefix
            // leaves type null.
            val targetEvent: String = event.lowercase(Locale.getDefault())
            var type: Class<out BaseJSEventHandler>? = null
            if (targetEvent.startsWith("goto_page")) {
                type = GotoPageJSEventHandler::class.java
            } else if (targetEvent.startsWith("monitor_network")) {
                type = MonitorNetJSEventHandler::class.java
            } else if (targetEvent.startsWith("monitor_page_status")) {
                type = MonitorPageJSEventHandler::class.java
            } else if (targetEvent.startsWith("get_")) {
                type = GetJSEventHandler::class.java
            } else if (targetEvent.startsWith("command_")) {
                type = CommandJSEventHandler::class.java
            } else if (targetEvent.startsWith("http_request_")) {
                type = HttpJSEventHandler::class.java
            }

            if (type != null) synchronized(handlers) {
                if (!handlers.containsKey(type)) {
                    try {
                        // Each handler class needs a public constructor that takes exactly a
                        // WebViewHost. Otherwise the error is logged and the lookup yields null.
                        val con = type.getConstructor(WebViewHost::class.java)
                        handlers.put(
                            type,
                            con.newInstance(host)
                        )
                    } catch (throwable: Throwable) {
                        AppLogger.info(TAG, throwable.toString())
                    }
                }
                handler = handlers[type]
            }
            AppLogger.verbose(TAG, "get actionHandler:" + handler)
        } else {
            AppLogger.verbose(TAG, "actionEvent null, error!!!")
        }

        return handler
    }

    /**
     *
     * 网络事件发生变化
     *
     */
    fun onNetworkChange() {
        GlobalScope.launch(Dispatchers.Main.immediate) {
            // A handler is only reached after a monitor_network event has created one, and before
            // that the change is dropped.
            val handler = synchronized(handlers) { handlers[MonitorNetJSEventHandler::class.java] }
            if (handler != null) (handler as MonitorNetJSEventHandler).onNetworkChange()
        }
    }

    /**
     *
     * 页面状态发生变化
     *
     */
    fun onPageStatusChange(status: Boolean) {
        GlobalScope.launch(Dispatchers.Main.immediate) {
            val handler = synchronized(handlers) { handlers[MonitorPageJSEventHandler::class.java] }
            // The page handler is present from init until release.
            if (handler != null) (handler as MonitorPageJSEventHandler).onPageStatusChange(status)
        }
    }

    /**
     *
     * JS事件分发
     *
     */
    @JavascriptInterface
    fun dispatchEvent(actionEvent: String, parameter: String?, callback: String?) {
        AppLogger.debug(
            TAG,
            "dispatchEvent event " + actionEvent + " params " + parameter + " callback " + callback
        )
        // An empty name is logged and dropped with no reply to JavaScript, unlike an unknown name.
        if (actionEvent.isEmpty()) {
            AppLogger.debug(TAG, "actionEvent null, error!!!")
            return
        }

        val handler: BaseJSEventHandler? = findHandler(actionEvent)
        if (handler != null) {
            // The lookup runs on the calling thread, while registerCallback is launched on the
            // main dispatcher.
            MainScope().launch {
                handler.registerCallback(
                    actionEvent,
                    parameter,
                    callback
                )
            }
        } else {
            // An unknown event answers the page's callback with code -3 and a message that names
            // the event.
            JSEventUtil.invokeJSCallbackForError(
                host, -3, "没有找到Event，请确认Event：" + actionEvent + "是否正确！",
                callback, false
            )
        }
    }

    /**
     * 通知各事件处理器解除绑定并清空。
     */
    fun release() = synchronized(handlers) {
        for (value: BaseJSEventHandler? in handlers.values) {
            if (value != null) {
                value.onHostDetached()
            }
        }
        // After this clear, findHandler rebuilds any handler on demand if events keep arriving.
        handlers.clear()
    }
}
