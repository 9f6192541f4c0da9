/*
 * Builds two Retrofit instances over one shared OkHttp builder and hands out service proxies from
 * them by ServiceMode. The builder gets a DNS source, a stack of interceptors and a cookie jar
 * that sends only the current user's uin. The unsafe Retrofit is built from that state first. In
 * release builds the same builder then also gets the platform TLS socket factory before the safe
 * Retrofit is built. Modes other than the two handled fall back to the parent factory.
 */
package com.obrodex.planner.common.http

import androidx.annotation.Keep
import com.obrodex.stock.base.BaseApplication
import com.obrodex.stock.common.http.HttpClientFactory
import com.obrodex.stock.common.http.ServiceMode
import com.obrodex.stock.network_log.NetworkErrorLog
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import app.bus.AppConfig
import dns.DnsProvider
import inspector.NetworkInspector
import app.network.interceptor.EncryptInterceptor
import app.network.interceptor.ErrorInterceptor
import app.network.interceptor.HeaderInterceptor
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.internal.platform.Platform
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import app.user.session.UserManager

class HttpEngineReal @Keep private constructor() : HttpClientFactory() {
    private val unsafeRetrofit: Retrofit
    private var safeRetrofit: Retrofit

    init {
        val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
        val builder = buildClient()

        // DNS 配置
        builder.dns(DnsProvider.dns())
        // Each interceptor is inserted at index 0, so the last one added runs first. The resulting
        // order is the inspector interceptor when present, then ErrorInterceptor, the error log,
        // EncryptInterceptor and HeaderInterceptor, followed by any interceptors buildClient
        // already added.
        val interceptors = builder.interceptors()
        interceptors.add(0, HeaderInterceptor())
        interceptors.add(0, EncryptInterceptor())
        interceptors.add(0, NetworkErrorLog.interceptor)
        interceptors.add(0, ErrorInterceptor())
        val networkInterceptor = NetworkInspector.createInterceptor(BaseApplication.getInstance())
        if (networkInterceptor != null) {
            interceptors.add(0, networkInterceptor)
        }
        builder.cookieJar(UinCookieJar())

        unsafeRetrofit = Retrofit.Builder()
            .client(builder.build())
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .baseUrl(UNSAFE_ENDPOINT)
            .build()
        // This runs after the unsafe client was built, so only the safe client carries this socket
        // factory and trust manager.
        if (AppConfig.isRelease()) {
            val platform = Platform.get()
            val trustManager = platform.platformTrustManager()
            builder.sslSocketFactory(platform.newSslSocketFactory(trustManager), trustManager)
        }
        safeRetrofit = Retrofit.Builder()
            .client(builder.build())
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .baseUrl(SAFE_ENDPOINT)
            .build()
    }

    override fun <T> create(service: Class<T>, mode: ServiceMode): T {
        return when (mode) {
            ServiceMode.UNSAFE -> unsafeRetrofit.create(service)
            ServiceMode.SAFE -> safeRetrofit.create(service)
            else -> super.create(service, mode)
        }
    }

    companion object {
        private const val UNSAFE_ENDPOINT = "https://www.planner.example"
        private const val SAFE_ENDPOINT = "https://www.planner.example"
    }
}

private class UinCookieJar : CookieJar {
    /**
     * Cookies sent by the server are dropped, so nothing is kept between requests.
     */
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        // no-op
    }

    /**
     * Sends one host-only cookie named uin for the request host when UserManager has a current
     * user with a non-null uin, and no cookies otherwise.
     */
    override fun loadForRequest(url: HttpUrl): List<Cookie> = UserManager.currentUser?.uin?.let {
        listOf(
            Cookie.Builder()
                .name("uin")
                .value(it.toString())
                .hostOnlyDomain(url.host)
                .build()
        )
    } ?: emptyList()
}
