/*
 * Bridges HTTP requests made by a web page's JavaScript to the app's native networking and sends
 * the outcome back to the page. The public handlerEvent accepts an event only when its callback
 * target starts with "http_request_". It then records the page's title and URL and continues in a
 * coroutine on GlobalScope. The private handlerEvent parses the JSON parameters into a
 * JSHttpRequest, checks that the user is logged in for user-encrypted requests, and fills in the
 * headers. It then passes the request to the GET, POST, OSS download or OSS upload coroutine. The
 * result goes back under the event key as a JSHttpResponse JSON string through notifySuccessToJs,
 * or as a numeric code through notifyErrorToJs.
 */
package com.obrodex.planner.module.webview.handler

import androidx.annotation.Keep
import app.bus.tryInvoke
import app.bus.JsonTools
import app.bus.fromJson
import app.image.Base64Utils
import app.network.interceptor.EncryptException
import app.network.interceptor.TempSessionException
import app.user.session.UserManager
import com.obrodex.stock.common.http.EncTag
import com.obrodex.stock.common.http.HttpPageTag
import com.obrodex.stock.common.http.HttpPageType
import com.obrodex.stock.common.http.HttpService
import com.obrodex.stock.common.http.NetworkException
import com.obrodex.stock.common.http.ServiceRegistry
import com.obrodex.stock.common.http.findEncTag
import okhttp3.Request
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.HttpException
import retrofit2.Response
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import webview.WebViewHost

/**
 * 处理 JS 端发起的 HTTP 请求（GET/POST 以及 OSS 文件下载、上传）
 */
class HttpJSEventHandler @Keep constructor(host: WebViewHost) : BaseJSEventHandler(host) {
    internal val tag = "HttpJSEventHandler"

    /**
     * Returns as soon as the coroutine is launched, so the JavaScript side receives its answer
     * later through the callback id, which is the event key and not the callback target.
     */
    override fun handlerEvent(eventKey: String, eventParam: String?) {

        // A missing callback target, or one without the "http_request_" prefix, falls through to
        // the exception below.
        getCallbackTarget(eventKey)?.let {
            if (it.startsWith("http_request_")) {
                // The web view's title and URL are read before the launch. If reading them throws,
                // the request still goes ahead with a null page tag.
                val h5Page = runCatching {
                    HttpPageTag(
                        type = HttpPageType.Web,
                        pageInfo = "H5:${host.getWebView().title}:${host.getWebView().url}"
                    )
                }.getOrNull()
                GlobalScope.launch {
                    handlerEvent(eventParam, eventKey, h5Page)
                }
                return
            }
        }
        throw RuntimeException("HttpJSActionHandler received actionEvent is invalid!")
    }

    /**
     * 处理 HTTP 请求的核心逻辑
     *
     * 流程：
     * 1. 解析参数为 [JSHttpRequest] 对象
     * 2. 根据请求方法（GET/POST 等）选择对应的协程
     * 3. 执行请求并处理响应
     * 4. 返回结果给 JS (JSHttpResponse)
     *
     * @param params JS 传递过来的参数（JSHttpRequest 的 JSON 格式）
     * @param callbackId 回调 ID，用于异步响应
     * @param pageTag 页面标识
     */
    private suspend fun handlerEvent(params: String?, callbackId: String, pageTag: HttpPageTag?) {
        // When the parameters are null or parse to null, the request is rejected with 3002 before
        // any service is looked up.
        val jsHttpRequest = params?.fromJson<JSHttpRequest>()
        if (jsHttpRequest == null) {
            notifyErrorToJs(callbackId, 3002, "request params is invalid!")
            return
        }
        val service = ServiceRegistry.get(HttpService::class.java)
        // A request tagged EncTag.User is refused with 1001 while no user is logged in, before any
        // header is built.
        val jsEncTag = jsHttpRequest.encTag.findEncTag()
        //用户加密标识，但是用户没有登录
        if (jsEncTag == EncTag.User && !UserManager.isLoggedIn()) {
            notifyErrorToJs(callbackId, 1001, "The user is not logged in and cannot make requests")
            return
        }
        // 构建请求头：先用业务方传入的，再自动补充 Content-Type
        val headerMap = HashMap<String,String>()
        // The caller's headers are copied first, so a Content-Type they supply is kept as is.
        jsHttpRequest.headerMap?.let { map ->
            if (map.isNotEmpty()) headerMap.putAll(map)
        }
        // 自动补充标准化的 Content-Type 头（若调用方未指定）
        headerMap.takeIf { !it.containsKey("Content-Type") }?.let {
            // Without an encryption tag, or with TempSession, the body is sent as JSON. Any other
            // tag, such as User, gets the "text/enc;ver=1" type.
            when (jsEncTag) {
                //无加密标识或者临时会话的请求
                null, EncTag.TempSession -> it["Content-Type"] = "application/json;charset=utf-8"
                //其他加密方式的请求
                else -> it["Content-Type"] = "text/enc;ver=1;charset=utf-8"
            }
        }
        //OSS 下载请求的结果以 base64 的格式返回
        val responseEncodeBase64 = jsHttpRequest.method.equals("OSS_GET_FILE", ignoreCase = true)
        // Methods are matched ignoring case, so "post" selects the POST coroutine.
        var responseAndException = when {
            //GET请求
            jsHttpRequest.method.equals("GET", ignoreCase = true) -> {
                tryInvoke(GetRequestCoroutine(service, jsHttpRequest, headerMap, jsEncTag, pageTag))
            }
            //POST请求
            jsHttpRequest.method.equals("POST", ignoreCase = true) -> {
                tryInvoke(PostRequestCoroutine(jsHttpRequest, service, headerMap, jsEncTag, pageTag))
            }
            //OSS 下载请求
            jsHttpRequest.method.equals("OSS_GET_FILE", ignoreCase = true) -> {
                tryInvoke(DownloadCoroutine(jsHttpRequest, this))
            }
            //OSS 上传请求
            jsHttpRequest.method.equals("OSS_UPLOAD_FILE", ignoreCase = true) -> {
                // The upload body must be a JSON object string. org.json's optString returns an
                // empty string for a missing key, so isBlank below catches both absent and
                // whitespace-only values.
                val body = runCatching { JSONObject(jsHttpRequest.body) }.getOrNull()
                if (body == null) {
                    notifyErrorToJs(callbackId, 3002, "request params is invalid!")
                    return
                }
                val fileName = body.optString("fileName").orEmpty()
                val fileData = body.optString("fileData").orEmpty()

                if (fileName.isBlank()) {
                    notifyErrorToJs(callbackId, 3003, "file name is empty")
                    return
                }
                if (fileData.isBlank()) {
                    notifyErrorToJs(callbackId, 3004, "file data is empty")
                    return
                }
                tryInvoke(UploadCoroutine(jsHttpRequest, fileData, fileName, this))
            }
            else -> {
                null
            }
        }
        when {
            // Only the else branch above yields null, so a method such as "PUT" gets 3001 with
            // "PUT Method is not support".
            responseAndException == null -> {
                //未找到对应的请求方式
                notifyErrorToJs(callbackId, 3001, jsHttpRequest.method + " Method is not support")
            }

            responseAndException.value != null -> {
                kotlin.runCatching {
                    val rspResponse: Response<ResponseBody> = responseAndException.value as Response<ResponseBody>
                    val request: Request = rspResponse.raw().request
                    // A missing or non-numeric X-Retcode header counts as 0. For example, "12"
                    // becomes 12 and "abc" becomes 0.
                    val retcode = runCatching {
                        (rspResponse.headers().get("X-Retcode"))?.toInt() ?: 0
                    }.getOrDefault(0)
                    //如果是 OSS 下载请求,将返回的字节编码为Base64编码 否则不管是什么结果，按照String的方式进行获取
                    val body: String? = if (rspResponse.isSuccessful && retcode == 0 && responseEncodeBase64) {
                        // Only a successful OSS_GET_FILE response with retcode 0 is
                        // Base64-encoded. A failed download's body is read as plain text instead.
                        Base64Utils.encodeBase64(rspResponse.body()!!.bytes())
                    } else {
                        rspResponse.body()?.string()
                    }
                    val jsResponse = JSHttpResponse(
                        request.method,
                        request.url.toString(),
                        rspResponse.code(),
                        retcode,
                        rspResponse.message(),
                        body)
                    val responseString = JsonTools.toJson(jsResponse)
                    notifySuccessToJs(callbackId, responseString)
                }.onFailure {
                    // Any failure while casting, reading the body or serialising the response is
                    // reported as -2 with the exception's message.
                    notifyErrorToJs(callbackId, -2, it.localizedMessage)
                }
            }

            responseAndException.exception != null -> {
                val error = responseAndException.exception!!
                // SocketTimeoutException extends InterruptedIOException, so it is matched first
                // and gets 3005. Other interrupted I/O counts as a timeout only if its message
                // contains "timeout".
                val code = when (error) {
                    is EncryptException, is TempSessionException -> 3006
                    is NetworkException->-4
                    is SocketTimeoutException ->3005
                    is InterruptedIOException -> if (error.message?.contains("timeout", ignoreCase = true) == true) 3005 else -2
                    is HttpException -> {
                        // An HttpException passes its HTTP status through as the code, for example
                        // 404.
                        error.code()
                    }
                    else -> -2
                }
                notifyErrorToJs(callbackId, code, error.localizedMessage)
            }

            else -> {
                // This is reached when the invocation result holds neither a value nor an
                // exception.
                notifyErrorToJs(callbackId, errMsg = "unknown error")
            }
        }
    }

}
