/*
 * Builds one Retrofit instance per factory on an OkHttp client and creates service proxies from
 * it. The client uses the pool from ConnectionManager, fixed timeouts and SSL parameters from
 * SslHelper. It logs bodies or only headers depending on AppConfig, and adds progress and
 * server-IP interceptors. getService uses a factory registered with SingleManager if there is one,
 * possibly a subclass overriding the open create. Otherwise it builds a new factory, and with it a
 * new client and Retrofit, on every call.
 */
package com.obrodex.stock.common.http

import app.bus.AppConfig
import app.bus.SingleManager
import app.log.SecondaryLogger
import com.obrodex.stock.common.http.download.ProgressInterceptor
import okhttp3.ConnectionPool
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

open class HttpClientFactory {

    private val retrofit: Retrofit

    init {
        // Every request passes its own full URL, so the base URL is only a placeholder
        retrofit = Retrofit.Builder()
            .client(buildClient().build())
            .baseUrl("https://www.broker.example")
            .build()
    }

    open fun <T> create(service: Class<T>, mode: ServiceMode): T {
        // The mode is ignored here, so every mode gets a proxy from the same Retrofit.
        return retrofit.create(service)
    }

    fun buildClient(): OkHttpClient.Builder {
        val loggingInterceptor = HttpLoggingInterceptor {
            SecondaryLogger.info("okhttp", it)
        }
        if (AppConfig.isNetworkLogOpen) {
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY)
        } else {
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS)
        }
        val sslFactory = SslHelper.getSslParams(null)
        val pool = app.connection.ConnectionManager.pool

        val builder =  OkHttpClient.Builder()
            .connectionPool(pool)
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .sslSocketFactory(sslFactory.sslSocketFactory!!, sslFactory.trustManager!!)
            .addInterceptor(loggingInterceptor)
            .addInterceptor(ProgressInterceptor())
        // Added as a network interceptor, so it runs once per network attempt with a live
        // connection, unlike the application interceptors above.
        builder.addNetworkInterceptor(ServerIpInterceptor())

        return builder
    }

    companion object HttpClientFactoryCompanion {

        // Prefers a registered factory instance and falls back to a fresh one
        fun <T> getService(service: Class<T>, mode: ServiceMode): T {
            return SingleManager.getOrCreate(HttpClientFactory::class.java, create = false) ?.
                create(service, mode) ?:
                HttpClientFactory().create(service, mode)
        }

    }

}
