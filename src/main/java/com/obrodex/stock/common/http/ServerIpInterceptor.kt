package com.obrodex.stock.common.http

import okhttp3.Interceptor
import okhttp3.Response

class ServerIpInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        // connection() is null for an application interceptor, and in that case the header is
        // omitted.
        val connection = chain.connection()
        val serverIp = connection?.route()?.socketAddress?.let {
            "${it.address.hostAddress}:${it.port}"
        }.orEmpty()
        return if (serverIp.isNotEmpty()) {
            response.newBuilder()
                .addHeader("X-Server-Ip", serverIp)
                .build()
        } else {
            response
        }
    }
}
