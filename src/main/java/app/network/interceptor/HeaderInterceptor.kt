/*
 * Adds common headers to each request, refuses to send when no network is available, and requires
 * a valid session for requests that need login. The fixed source, product and device-info headers
 * are built once at construction. Device id, timestamp, network type and language are added per
 * request, with placeholder values until the user agreement is accepted. When the current user has
 * a uin, session and rndkey, user headers are added, and requests carrying an EncTag also get an
 * X-sign signature over the URL, method, content type and the header values.
 */
package app.network.interceptor

import com.obrodex.planner.common.FeatureSwitch
import com.obrodex.safety.SafeUtils
import com.obrodex.stock.base.BaseApplication
import com.obrodex.stock.common.http.EncTag
import com.obrodex.stock.common.http.NetworkException
import com.obrodex.stock.common.http.UserCheckException
import com.obrodex.stock.common.http.UserCheckTag
import com.obrodex.stock.utils.AppUtils
import com.obrodex.stock.utils.NetworkUtils
import app.bus.AppConfig
import app.log.AppLogger
import okhttp3.Interceptor
import okhttp3.Response
import app.user.session.UserManager
import app.user.session.isSessionValid

/**
 * 请求前拦截器, 增加通用请求头
 */
class HeaderInterceptor : Interceptor {
    private val tag = "HeaderInterceptor"
    /**
     * Filled once in init; header() replaces same-named values, so these override any such header
     * already on the request.
     */
    private val headers: MutableMap<String, String> = HashMap()

    init {
        headers["X-source"] = "600"
        // The X-product and X-device-info strings are also passed into X-sign, so the values sent
        // and the values signed always match.
        headers["X-product"] =
            "product=lcsApp;version=1.9.0${if (AppConfig.isDebug) ";buildNum=31" else ""}"
        // romver uses element 1 of getRomNameAndVersion's result.
        headers["X-device-info"] =
            "platform=Android;osver=${AppUtils.getOsVersion()};romver=${AppUtils.getRomNameAndVersion()[1]};" + "model=${AppUtils.getModel()};lang=${AppUtils.getLanguage()};channel=${AppConfig.channelId}"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val networkAvailable = NetworkUtils.isNetworkAvailable(BaseApplication.getInstance())
        if (!networkAvailable) {
            AppLogger.error(tag, "throw NoNetworkException();requestUrl=${request.url}")
            // Thrown before proceed, so no request leaves the device while offline.
            throw NetworkException()
        } else {
            val currentUser = UserManager.currentUser
            val rndKey = currentUser?.rndkey
            //  过滤检查 Tag, User 类型请求添加登录校验
            val encTag = request.tag(EncTag::class.java)
            val userCheckTag = request.tag(UserCheckTag::class.java)
            // Either an EncTag.User or a UserCheckTag.UserLogin requires a valid session; all
            // other requests skip this check.
            if (encTag == EncTag.User || userCheckTag == UserCheckTag.UserLogin) {
                if (!isSessionValid(currentUser)) {
                    //  强制登录, 用户未登录
                    AppLogger.error(tag, "throw UserCheckException();requestUrl=${request.url}")
                    throw UserCheckException("requesting ${request.url} requires the user to be logged in")
                }
            }

            chain.request().body
            //  构建新请求
            val requestBuilder = request.newBuilder()
            //  用body替换老body
            requestBuilder.method(request.method, request.body)
            if (headers.isNotEmpty()) {
                for ((key, value) in headers) {
                    requestBuilder.header(key, value)
                }
            }
            val application = BaseApplication.getInstance()
            // A missing X-request-id is signed as an empty string.
            val id = request.header("X-request-id") ?: ""
            var contentType = request.body?.contentType()?.toString()
            //  body 中取不到 contentType 时从 header 里获取
            if (contentType.isNullOrEmpty()) {
                contentType = request.header("Content-Type")
            }
            //  没开启获取真实设备的情况下不收集设备信息。
            val useRealDevice = FeatureSwitch.isUserAgreementAgreed()
            // Before the agreement is accepted, deviceId is "init-" plus nanoTime, so it differs
            // on every request, and netType is "init".
            val deviceId = if (useRealDevice) AppUtils.getDeviceUniqueId(application) else "init-${System.nanoTime()}"
            val netType = if (useRealDevice) NetworkUtils.getNetworkType(application) else "init"
            val timestamp = "${System.currentTimeMillis()}"
            val language = AppConfig.language
            // addHeader appends rather than replaces, so a request that already carries one of
            // these headers ends up sending two values.
            requestBuilder.addHeader("X-device-id", deviceId)
            requestBuilder.addHeader("X-timestamp", timestamp)
            requestBuilder.addHeader("X-net", netType)
            requestBuilder.addHeader("X-lang", language)
            val uin = currentUser?.uin?.toString()
            val session = currentUser?.session
            // All three values must be non-empty; a user missing any one of them sends no X-uin,
            // X-session or X-sign, even on tagged requests.
            if (!uin.isNullOrEmpty() && !session.isNullOrEmpty() && !rndKey.isNullOrEmpty()) {
                //  用户头部
                requestBuilder.addHeader("X-uin", uin)
                val sessionValue = "session=$session"
                requestBuilder.addHeader("X-session", sessionValue)
                //  数据加签
                if (encTag != null) {
                    val builder = StringBuilder()
                    builder.append(request.url.scheme)
                    builder.append(request.url.host)
                    builder.append(request.url.encodedPath)
                    if (request.url.queryParameterNames.isNotEmpty()) {
                        request.url.queryParameterNames.toList().sortedWith(Comparator { o1, o2 ->
                            o1.compareTo(o2)
                        }).forEach { name ->
                            builder.append("$name=${request.url.queryParameter(name)}")
                        }
                    }
                    // The same deviceId, netType, timestamp and language locals that were sent as
                    // headers are passed here, so the signature covers exactly the values on the
                    // wire.
                    val sign =
                        SafeUtils.generateHttpSignature(
                            rndKey,
                            request.method,
                            builder.toString(),
                            contentType ?: "",
                            id,
                            uin,
                            sessionValue,
                            headers["X-product"] ?: "",
                            headers["X-device-info"] ?: "",
                            deviceId,
                            netType,
                            language,
                            timestamp,
                            "",
                            headers["X-source"] ?: ""
                        )
                    requestBuilder.addHeader("X-sign", sign)
                }
            }
            val newRequest = requestBuilder.build()
            return chain.proceed(newRequest)
        }
    }
}
