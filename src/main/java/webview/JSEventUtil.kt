/*
 * Wraps business results in JSON envelopes and calls named JavaScript functions in a host's
 * WebView, passing one escaped string argument. The success and error helpers build a {code,
 * desc[, data]} object, using toJsonValue to turn the payload into structured JSON where possible.
 * They then hand the serialized string to invokeJSFunc. invokeJSFunc launches on the main
 * dispatcher and can first poll until the page is ready. checkJSFuncValid suspends until the
 * WebView reports whether a name is a function.
 */
package webview

import android.webkit.ValueCallback
import app.bus.JsonTools
import app.log.AppLogger
import app.user.session.UserManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import org.json.JSONArray
import org.json.JSONObject

/**
 * 各业务模块与H5之间交互处理
 */
object JSEventUtil {

    /**
     * 请求成功返回h5数据
     *
     * @param successData 请求成功后，h5所需要的数据
     * @param jsFunc      h5 的Function
     * @param returnCallback    evaluateJavascript() Function 的返回值
     */
    fun invokeJSFuncForSuccess(
        host: WebViewHost,
        successData: Any?,
        jsFunc: String?,
        needWaitRendering: Boolean = false, returnCallback: ValueCallback<String>? = null
    ) {
        AppLogger.info("JSEventUtil", "invokeJSFuncForSuccess -> $jsFunc")
        // This early return does not notify returnCallback; only invokeJSFunc reports "false" when
        // it skips a call.
        if (host.webView == null || successData == null || jsFunc == null) {
            return
        }

        val result = JSONObject()

        try {
            result.put("code", 0)
            result.put("desc", "success")
            // If any put throws, the exception is only logged and the envelope is sent with the
            // fields added so far.
            result.put("data", toJsonValue(successData))
        } catch (e: Exception) {
            AppLogger.verbose("JSEventUtil", "$e")
        }

        invokeJSFunc(host, result.toString(), jsFunc, needWaitRendering, returnCallback)
    }

    /**
     * Tries, in order: JSON types as-is, a Map copied into a JSONObject, then the toString form
     * parsed as an object or array. Anything else is returned as the plain string, so "{\"a\":1}"
     * becomes an object while "hello" stays a string.
     */
    private fun toJsonValue(paramsData: Any?): Any? {
        val data = paramsData ?: return null
        if (data is JSONObject || data is JSONArray) {
            return data
        }
        if (data is Map<*, *>) {
            val result = JSONObject()
            // Keys are stringified through a template, so a null key becomes "null", and values
            // are stored unconverted.
            data.keys.forEach { key ->
                result.put("$key", data[key])
            }
            return result
        }
        val str = data.toString()
        // A brace-wrapped string that fails to parse falls through to the array check and finally
        // comes back as the raw string.
        if ((str.startsWith("{")) && (str.endsWith("}"))) {
            try {
                return JSONObject(str)
            } catch (e: Exception) {
                AppLogger.verbose("JSEventUtil", "$e")
            }
        }
        if ((str.startsWith("[")) && (str.endsWith("]"))) {
            try {
                return JSONArray(str)
            } catch (e: Exception) {
                AppLogger.verbose("JSEventUtil", "$e")
            }
        }
        return str
    }

    /**
     * 请求失败后返回h5数据
     * @param errorCode   业务异常码 不是HTTP返回的异常码
     * @param errorDesc   异常描述 例如 "xxx,xxx,xxx" 的字符串
     * @param jsFunc      h5 的Function
     * @param returnCallback    evaluateJavascript() Function 的返回值
     */
    @JvmStatic
    fun invokeJSCallbackForError(
        host: WebViewHost,
        errorCode: Int = -1,
        errorDesc: Any? = "",
        jsFunc: String?,
        needWaitRendering: Boolean = false,
        returnCallback: ValueCallback<String>? = null
    ) {
        AppLogger.info("JSEventUtil", "invokeJSCallbackForError -> $jsFunc")
        // The default errorDesc of "" passes this check; only null suppresses the call.
        if (host.webView == null || errorDesc == null || jsFunc == null) {
            return
        }

        val result = JSONObject()

        try {
            result.put("code", errorCode)
            // desc can end up as a nested object or array rather than text when errorDesc is a Map
            // or JSON-shaped string.
            result.put("desc", toJsonValue(errorDesc))
        } catch (e: Exception) {
            AppLogger.verbose("JSEventUtil", "$e")
        }

        invokeJSFunc(host, result.toString(), jsFunc, needWaitRendering, returnCallback)
    }

    /**
     * 调用h5方法
     * @param paramsData    参数
     * @param jsFunc        h5 的Function
     * @param returnCallback      evaluateJavascript() Function 的返回值
     */
    fun callJSFunc(
        host: WebViewHost,
        paramsData: String?,
        jsFunc: String?,
        returnCallback: ValueCallback<String>?
    ) {
        // Sends paramsData unchanged, with no envelope and no wait for rendering.
        invokeJSFunc(host, paramsData, jsFunc, false, returnCallback)
    }

    /**
     * 获取并封装用户信息
     * @return 用户信息的JSONObject对象
     */
    fun buildUserInfoJson(): JSONObject {
        val result = JSONObject()
        try {
            // With no current user the result is an empty object.
            val accountInfo = UserManager.currentUser
            accountInfo?.let {
                val json = JsonTools.safeToJson(it)
                // Parsed back into a JSONObject so userInfo is nested JSON rather than a quoted
                // string; a parse failure leaves result empty.
                result.put("userInfo", JSONObject(json))
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * 检查h5中jsFunc是否为已定义的函数
     */
    suspend fun checkJSFuncValid(host: WebViewHost, jsFunc: String): Boolean {
        // Runs on the main thread because WebView methods must be called from the UI thread.
        return withContext(Dispatchers.Main.immediate) {
            suspendCoroutine { continuation ->
                try {
                    val result = ValueCallback<String> { value ->
                        AppLogger.info("JSEventUtil", "$jsFunc return value:$value")
                        // The script's value arrives as its JSON form, so only the text true
                        // counts as a defined function.
                        continuation.resume(value.equals("true", ignoreCase = true))
                    }
                    val js = "javascript:typeof $jsFunc === 'function';"
                    AppLogger.verbose("JSEventUtil", "checkJSFuncValid -> $js")
                    host.webView.evaluateJavascript(js, result)
                } catch (e: Throwable) {
                    // A synchronous failure in evaluateJavascript is rethrown to the suspended
                    // caller.
                    continuation.resumeWithException(e)
                }
            }
        }
    }

    /**
     * 协程中调用h5方法，needWaitRendering为true时等待页面渲染完后才执行h5方法
     */
    private fun invokeJSFunc(
        host: WebViewHost,
        paramsData: String?,
        jsFunc: String?,
        needWaitRendering: Boolean,
        returnCallback: ValueCallback<String>?
    ) {
        if ((!host.isHostActive && host.webView == null) || paramsData == null || jsFunc == null) {
            // Callers waiting on a result get "false" whenever the call is skipped.
            returnCallback?.onReceiveValue("false")
            return
        }
        GlobalScope.launch(Dispatchers.Main.immediate) {
            if (needWaitRendering) {
                // Checks every 100 ms; the loop ends only when the host becomes inactive, the page
                // is ready, or loading fails.
                while (host.isHostActive && !host.isPageReady() && !host.hasLoadError()) {
                    AppLogger.info("JSEventUtil", "等待页面加载完成，延时100毫秒查询页面加载状态 $jsFunc")
                    delay(100)
                }
                // The extra second is added only after a successful load, not after an error or
                // deactivation.
                if (host.isHostActive && !host.hasLoadError()) {
                    AppLogger.info("JSEventUtil", "页面加载完成，还需等待页面渲染，延时1秒执行 $jsFunc")
                    delay(1000)
                }
            }
            // Rechecked after the waits, since the host may have become inactive while suspended.
            if (!host.isHostActive) {
                AppLogger.info("JSEventUtil", "Activity已经finish了没必要继续调用了 $jsFunc")
                returnCallback?.onReceiveValue("false")
                return@launch
            }
            // 转义反斜杠、双引号和换行符，作为JS字符串参数传入
            val safeParams: String = paramsData.replace("\\", "\\\\").replace("\"", "\\\"")
                .replace("\n", "\\n").replace("\r", "\\r")
                .replace("\u2028", "\\u2028").replace("\u2029", "\\u2029")
            // The typeof guard makes the expression evaluate to false instead of throwing when the
            // function is undefined. For example, jsFunc cb with params {"a":1} runs
            // cb("{\"a\":1}").
            val js = "javascript:typeof $jsFunc === 'function' && $jsFunc(\"$safeParams\");"
            AppLogger.verbose("JSEventUtil", "invokeJSFunc -> $js")
            host.webView.evaluateJavascript(
                js
            ) { value: String ->
                AppLogger.info("JSEventUtil", "$jsFunc evaluateJavascript received return value:$value")
                // value is the JSON-serialized result of the expression, such as "false" when the
                // function was missing.
                returnCallback?.onReceiveValue(value)
            }
        }
    }
}
