/*
 * Encrypts request bodies and decrypts response bodies according to the EncTag attached to each
 * OkHttp request. TempSession requests are parsed, encrypted through SafeUtils with a per-call
 * client key and nonce, and wrapped in a TempSessionEncryptParam envelope. The server's signed
 * reply is then decrypted with that same nonce and key version. User-tagged requests use the
 * logged-in user's rndkey in both directions, sending Base64 ciphertext as text/enc and decrypting
 * only responses marked text/enc. Requests without an EncTag pass through unchanged, and failures
 * are thrown as IOException subclasses from intercept.
 */
package app.network.interceptor

import com.obrodex.planner.common.http.interceptor.TempSessionEncryptParam
import com.obrodex.planner.common.http.interceptor.TempSessionEncryptResult
import com.obrodex.safety.SafeUtils
import com.obrodex.stock.common.http.EncTag
import com.obrodex.stock.common.http.HttpRequest
import com.obrodex.stock.common.http.HttpResponse
import app.bus.AppConfig
import app.bus.JsonTools
import app.log.AppLogger
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import com.squareup.moshi.Types
import app.user.session.UserManager

/**
 * 加密拦截器, 1. 没登陆请求临时秘钥; 2.登陆成功后用rndkey加密
 */
class EncryptInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val encTag = request.tag(EncTag::class.java)
        if (encTag == EncTag.TempSession) {
            val requestBuffer = Buffer()
            request.body?.writeTo(requestBuffer)
            //  做临时秘钥验证
            val source = requestBuffer.readString(Charsets.UTF_8)
            if (source.isEmpty()) {
                throw TempSessionException(encTag.tag, "tempSession request body is empty, encrypt failed!, request url =  ${request.url}")
            }
            if (AppConfig.isLogOpen) {
                AppLogger.debug(TAG, "request url = ${request.url} sessionEncrypt source = $source")
            }
            // The plaintext is parsed only to copy its method and id into the envelope; the whole
            // source string, not just its params, is what gets encrypted.
            val httpRequest = JsonTools.fromJson<HttpRequest>(source, HttpRequest::class.java)!!
            // requestData holds the clientNonce and kver that decryptSession needs below, so it
            // must stay in scope until the response is handled.
            val requestData = SafeUtils.encryptSession(source)
            val sessionEncryptRequest = HttpRequest(httpRequest.method, httpRequest.id, TempSessionEncryptParam(requestData.value, requestData.clientPublicKey, requestData.clientNonce))
            if (AppConfig.isLogOpen) {
                val json = JsonTools.adapter<Any>(HttpRequest::class.java).toJson(sessionEncryptRequest)
                AppLogger.debug(TAG, "request url = ${request.url} sessionEncrypt = $json")
            }
            // Only the body is replaced with the envelope JSON; the URL, headers and HTTP method
            // are kept from the original request.
            val requestTempSession = request.newBuilder().method(request.method, JsonTools.adapter<Any>(HttpRequest::class.java).toJson(sessionEncryptRequest)!!.toRequestBody("application/json;charset=utf-8".toMediaType()))
            val response = chain.proceed(requestTempSession.build())
            // Non-2xx responses are returned as received, without any decryption attempt.
            if (response.isSuccessful) {
                // string() consumes the body, which is why a new body has to be attached to the
                // response that is returned.
                val source = response.body?.string()
                if (AppConfig.isLogOpen) {
                    AppLogger.debug(TAG, "response url = ${request.url} sessionDecrypt source = $source")
                }
                val result = JsonTools.fromJson<HttpResponse<TempSessionEncryptResult>>(source!!, Types.newParameterizedType(HttpResponse::class.java, TempSessionEncryptResult::class.java))!!.result
                val cdata = result?.cdata
                val signature = result?.signature
                val serverPublicKey = result?.serverPublicKey
                val serverNonce = result?.serverNonce
                // All four fields are required by decryptSession; a missing result object makes
                // every one of them null and also ends up here.
                if (cdata.isNullOrEmpty() || signature.isNullOrEmpty() || serverPublicKey.isNullOrEmpty() || serverNonce.isNullOrEmpty()) {
                    throw TempSessionException(encTag.tag, "tempSession response result invalid, decrypt failed!, request url =  ${request.url}")
                }
                val data = SafeUtils.decryptSession(
                    cdata,
                    signature,
                    requestData.clientNonce,
                    requestData.kver,
                    serverNonce,
                    serverPublicKey
                )
                if (AppConfig.isLogOpen) {
                    AppLogger.debug(TAG, "response url = ${request.url} sessionDecrypt = $data")
                }
                val newResponse = response.newBuilder()
                // The decrypted text replaces the body and is labelled as JSON whatever type the
                // server sent; status and headers are kept from the original response.
                newResponse.body(data.toResponseBody("application/json;charset=utf-8".toMediaType()))
                return newResponse.build()
            }
            return response
        } else if (encTag != null) {
            //  决定使用哪个rndkey
            val rndKey = when (encTag) {
                EncTag.User -> {
                    //  登录用的 rndKey
                    UserManager.currentUser?.rndkey
                }
                else -> {
                    null
                }
            }
            if (rndKey.isNullOrEmpty()) {
                throw EncryptException(encTag.tag, "rndKey is empty，body encryption could not be completed ")
            } else {
                val requestBuffer = Buffer()
                request.body?.writeTo(requestBuffer)
                // A zero-length buffer, such as a GET with no body, is sent unencrypted, but its
                // response is still decrypted below if it is marked text/enc.
                val newResponse = if (requestBuffer.size > 0) {
                    //  request 进行加密, get 请求不进行加密
                    val data = requestBuffer.readByteArray()
                    val requestData = SafeUtils.encryptToBase64(rndKey, data)
                    if (AppConfig.isLogOpen) {
                        AppLogger.debug(TAG, "request url = ${request.url} encryptResult = $requestData source = ${String(data)}")
                    }
                    val newRequest = request.newBuilder().method(
                        request.method,
                        requestData.toRequestBody("text/enc;ver=1;charset=utf-8".toMediaType())
                    )
                    chain.proceed(newRequest.build())
                } else {
                    chain.proceed(request)
                }

                //  response 解密
                if (newResponse.isSuccessful) {
                    //  注意网关的 Content-Type
                    val contentType = newResponse.headers.get("Content-Type")
                    // Either the Content-Type header or the body's media type starting with
                    // text/enc;ver=1; is enough to decrypt. For example, a header of
                    // application/json with a body type of text/enc;ver=1;charset=utf-8 still
                    // decrypts, and only when both checks fail is the response returned as is.
                    if (contentType == null || !contentType.startsWith("text/enc;ver=1;")) {
                        val type = newResponse.body?.contentType()
                        if (type == null || !type.toString().startsWith("text/enc;ver=1;")) {
                            return newResponse
                        }
                    }
                    // A null or empty body gets a fresh empty body with the original content type,
                    // because string() has already consumed the old body.
                    return newResponse.body?.string()?.takeIf { it.isNotEmpty() }?.let { content ->
                        val decrypt = String(SafeUtils.decryptBase64(rndKey, content))
                        if (AppConfig.isLogOpen) {
                            AppLogger.debug(TAG, "response url = ${request.url} decrypt = $decrypt source = $content")
                        }
                        newResponse.newBuilder().body(decrypt.toResponseBody("application/json;charset=utf-8".toMediaType())).build()
                    } ?: newResponse.newBuilder().body("".toResponseBody(newResponse.body?.contentType())).build()
                }
                return newResponse
            }
        }
        // Untagged requests skip encryption entirely.
        return chain.proceed(request)
    }

    companion object {
        private const val TAG = "EncryptInterceptor"
    }
}
