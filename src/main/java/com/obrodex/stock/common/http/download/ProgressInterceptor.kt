/*
 * Adds progress reporting to OkHttp calls whose request carries a ProgressListener tag. A POST
 * body is wrapped in ProgressRequestBody before sending, and the response body is wrapped in
 * ProgressResponseBody, both reporting to the same listener. Requests without the tag pass through
 * unchanged.
 */
package com.obrodex.stock.common.http.download

import okhttp3.Interceptor
import okhttp3.Response

/**
 * 网络请求及响应进度拦截器
 */
class ProgressInterceptor: Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val progressListener = request.tag(ProgressListener::class.java)
        if(progressListener != null) {
            // Only POST bodies are wrapped; other methods send their body without upload
            // reporting.
            if(request.body != null && request.method == "POST") {
                val progressRequest = ProgressRequestBody(
                    request.body!!,
                    progressListener)
                val builder = request.newBuilder()
                request = builder.post(progressRequest).build()
            }
            val response = chain.proceed(request)
            val progressResponseBody = ProgressResponseBody(
                response.body!!,
                progressListener)
            val responseBuilder = response.newBuilder()
            return responseBuilder.body(progressResponseBody).build()
        }
        return chain.proceed(request)
    }
}
