package com.obrodex.planner.module.webview.handler

import androidx.annotation.Keep
import app.bus.TypeReference
import app.image.Base64Utils
import app.log.AppLogger
import com.obrodex.planner.common.http.oss.OssLoader
import com.obrodex.stock.common.http.EncTag
import com.obrodex.stock.common.http.HttpPageTag
import com.obrodex.stock.common.http.HttpPageType
import com.google.gson.Gson
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Response
import retrofit2.awaitResponse
import webview.WebViewHost

/**
 * 处理http请求类事件
 */
class HttpJSEventHandler @Keep constructor(host: WebViewHost) : BaseJSEventHandler(host) {
    private val tag = "HttpJSEventHandler"

    override fun handlerEvent(eventKey: String, eventParam: String?) {

        getCallbackTarget(eventKey)?.let {
            if (it.startsWith("http_request_")) {
                val h5Page = runCatching {
                    HttpPageTag(
                        type = HttpPageType.Web,
                        method = "H5:${host.getWebView().title}:${host.getWebView().url}"
                    )
                }.getOrNull()
                GlobalScope.launch {
                    // http 请求参数类型
                    val request: JSHttpRequest = Gson().fromJson<JSHttpRequest>(
                        eventParam,
                        object : TypeReference<JSHttpRequest>() {}.type
                    ) ?: return@launch
                    val service = JSHttpService.create()
                    val apiList = HashMap<String, String>()
                    var encTag: EncTag? = null
                    val result: suspend () -> Response<ResponseBody> = when (request.method) {
                        "GET" -> suspend {
                            service.get(
                                request.url,
                                apiList,
                                request.queryMap ?: emptyMap(),
                                encTag,
                                h5Page,
                            ).awaitResponse()
                        }
                        "POST" -> suspend {
                            val bodyStr = if (request.body.isNullOrEmpty()) "" else request.body!!
                            service.post(
                                request.url,
                                apiList,
                                request.queryMap ?: emptyMap(),
                                bodyStr.toRequestBody(),
                                encTag,
                                h5Page,
                            ).awaitResponse()
                        }
                        "DOWNLOAD" -> suspend {
                            OssLoader.fetchDownloadResponse(
                                request.url,
                            ) { totalSize: Long, alreadySize: Long, done: Boolean ->
                                AppLogger.debug(
                                    tag,
                                    "oss download totalSize:$totalSize,  alreadySize: $alreadySize,  done:$done"
                                )
                            }
                        }
                        else -> {
                            val json = JSONObject(eventParam.orEmpty())
                            val fileData = json.optString("fileData")
                            val fileName = json.optString("fileName")
                            suspend {
                                OssLoader.uploadBytes(
                                    request.url,
                                    "",
                                    Base64Utils.decodeBase64(fileData),
                                    fileName,
                                ) { totalSize: Long, alreadySize: Long, done: Boolean ->
                                    AppLogger.debug(
                                        tag,
                                        "oss upload totalSize:$totalSize,  alreadySize: $alreadySize,  done:$done"
                                    )
                                }
                            }
                        }
                    }
                    val response = result()
                    // 任意类型
                    val data = Gson().fromJson<Any>(
                        response.body()?.string(),
                        object : TypeReference<Any>() {}.type
                    )
                    sendToJs(eventKey, data)
                }
                return
            }
        }
        throw RuntimeException("HttpJSActionHandler received actionEvent is invalid!")
    }
}
