/*
 * An OkHttp interceptor that lets each call proceed, then checks the response for failures and
 * logs and reports them, always returning the response unchanged. URLs that NetworkErrorLog
 * ignores skip the checks. Status codes 400–599 take the HTTP-error path, while successful
 * responses take the API-error path, which compares the X-Retcode header with the body's error
 * code. Both paths read the body from a cloned buffer and choose a report type from the request's
 * HttpPageTag. Both run inside runCatching, so a failure while logging only prints a stack trace
 * and never affects the returned response.
 */
package app.netlog

import app.bus.JsonTools
import app.log.AppLogger
import com.obrodex.stock.common.http.EncTag
import com.obrodex.stock.common.http.HttpPageTag
import com.obrodex.stock.common.http.HttpPageType
import com.obrodex.stock.common.http.HttpResponse
import com.obrodex.stock.network_log.NetworkErrorLog
import com.obrodex.stock.utils.ProxySettings
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okio.Buffer

class NetworkLogInterceptor : Interceptor {
    private val tag = "NetworkLogInterceptor"

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // The call proceeds before the ignore check, so ignored URLs still hit the network and
        // only the logging is skipped.
        val response = chain.proceed(request)
        val url = request.url.toString()
        if (NetworkErrorLog.isIgnoredUrl(url)) {
            return response
        }
        if (!response.isSuccessful) {
            // 响应码错误, http code 可能是 400/500 ... (error)
            val code = response.code // http 状态码
            // isSuccessful is also false for 1xx and 3xx, so a 304, for example, reaches this
            // branch but is neither logged nor reported.
            if (code in 400..599) {
                log_HttpResponeError(url, request, response)
            }
        } else {
            // 响应码成功, 这个方法里面判断业务错误码
            log_ApiRetCodeError(response, request, url)
        }

        return response
    }

    /**
     * 输出 http 错误
     */
    private fun log_HttpResponeError(
        url: String,
        request: Request,
        response: Response,
    ) = runCatching {
        // A request without an HttpPageTag falls to else and is reported as plain HttpError.
        val httpPageTag = request.tag(HttpPageTag::class.java)
        val type = when (httpPageTag?.type) {
            HttpPageType.Web -> "WebHttpError"
            HttpPageType.Flutter -> "FlutterHttpError"
            else -> "HttpError"
        }
        // 复制缓冲区读取, 不消费响应体
        val responseBody: String = response.body?.let {
            val source = it.source()
            // request(Long.MAX_VALUE) buffers the whole body, and reading a clone leaves the
            // original buffer for the caller to consume.
            source.request(Long.MAX_VALUE)
            source.buffer.clone().readString(Charsets.UTF_8)
        } ?: ""
        AppLogger.error(tag, "Http异常 【url:$url;  Code: ${response.code}; responseBody: $responseBody]")
        // 上报日志
        var requestId = request.header("X-request-id")
        // If building the extras fails, requestJson is null and the error is still reported
        // without extras.
        var requestJson = runCatching {
            val map = linkedMapOf<String, String>(
                "method" to request.method,
                "useHttpProxy" to ProxySettings.useHttpProxy().toString(),
                "serverIp" to response.header("X-Server-Ip", "unknown")!!,
            )
            val pageInfo = httpPageTag?.pageInfo
            if (!pageInfo.isNullOrEmpty()) {
                map["pageInfo"] = pageInfo
            }
            JsonTools.adapter<Any>(MapType().getType()).toJson(map)
        }.getOrNull()

        NetworkErrorLog.reportError(
            requestId,
            url,
            type,
            response.code.toString(),
            responseBody,
            extraJson = requestJson
        )
    }.onFailure { it.printStackTrace() }

    /**
     * 输出业务错误码
     * Web 端的请求不处理
     */
    private fun log_ApiRetCodeError(
        response: Response,
        request: Request,
        url: String,
    ) = runCatching {
        val httpPageTag = request.tag(HttpPageTag::class.java)
        val type = when (httpPageTag?.type) {
            HttpPageType.Web -> "WebApiError"
            HttpPageType.Flutter -> "FlutterApiError"
            else -> "ApiError"
        }
        // Web-page requests return here before any header or body is read, so they are neither
        // logged nor reported.
        if (type == "WebApiError") return@runCatching
        // X-Retcode 错误码
        val retCode = runCatching {
            // A missing header defaults to "0", and a non-numeric one makes toInt throw, which
            // becomes null and then 0. Either case returns on the next line.
            response.header("X-Retcode", "0")?.toInt()
        }.getOrNull() ?: 0
        if (retCode == 0) return@runCatching
        // 接口返回结果
        val responseText = response.body?.let {
            val source = it.source()
            source.request(Long.MAX_VALUE)
            source.buffer.clone().readString(Charsets.UTF_8)
        }
        val responseBody = responseText ?: ""
        // An exception while parsing ends the whole method through the outer runCatching, before
        // anything is logged.
        val httpResponse: HttpResponse<Any>? =
            responseText?.let { JsonTools.fromJson(it, HttpResponseType().getType()) }
        val errorCode = httpResponse?.error?.code
        // For example, X-Retcode 1001 with a body error code of 2003 is reported as 2003.
        val realRetCode: Int =
            if (null != errorCode) {
                // 若存在 error 则以 error.code 为准
                errorCode.toInt()
            } else {
                // 否则以 X-Retcode 为准
                retCode
            }
        val encTag = request.tag(EncTag::class.java)
        val isEncApi = encTag != null
        val isPost = request.method.equals("POST", true)
        val body = request.body
        val method = request.method
        // OkHttp reports an unknown length as -1, which passes the < 1024 check below, so bodies
        // of unknown length are still read.
        val contentLength = body?.contentLength() ?: 0L
        // POST请求才获取body，且加密接口不获取body，大小限制1KB
        val requestBody = if (isPost && body != null && encTag == null && contentLength < 1024) {
            Buffer().let {
                body.writeTo(it)
                val contentType = body.contentType()
                val charset = contentType?.charset(Charsets.UTF_8) ?: Charsets.UTF_8
                it.readString(charset)
            }
        } else {
            ""
        }
        // 输出日志
        AppLogger.error(
            tag,
            "Api异常 【url:$url; errorCode:$realRetCode; responseBody: $responseBody];requestBody=$requestBody"
        )
        // Whitelisted codes are still written to the local error log above, but they are not
        // reported.
        if (NetworkErrorLog.isErrorCodeInWhiteList(realRetCode)) {
            AppLogger.info(tag, "isErrorCodeInWhiteList == true;errorCode=$realRetCode")
            return@runCatching
        }
        // 上报日志
        var requestId = request.header("X-request-id")
        var requestJson = runCatching {
            val map = linkedMapOf<String, String>(
                "isEncApi" to isEncApi.toString(),
                "method" to method,
                "serverIp" to response.header("X-Server-Ip", "unknown")!!,
            )
            val pageInfo = httpPageTag?.pageInfo
            if (!pageInfo.isNullOrEmpty()) {
                map["pageInfo"] = pageInfo
            }
            if (requestBody.isNotEmpty()) {
                map["requestBody"] = requestBody
            }
            // Unlike the HTTP path, the extras may also carry the request body copied above.
            JsonTools.adapter<Any>(ObjectType().getType()).toJson(map)
        }.getOrNull()

        NetworkErrorLog.reportError(
            requestId,
            url,
            type,
            realRetCode.toString(),
            responseBody,
            extraJson = requestJson
        )
    }.onFailure { it.printStackTrace() }

}
