/*
 * Retrofit API that streams a file from an absolute URL. It sends the WebView default User-Agent
 * and attaches the progress listener as a request tag keyed by its type.
 */
package com.obrodex.stock.common.http.download

import android.webkit.WebSettings
import androidx.annotation.Keep
import com.obrodex.stock.base.BaseApplication
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Streaming
import retrofit2.http.Tag
import retrofit2.http.Url

@Keep
interface DownloadFileService {
    @Streaming
    @GET
    fun downloadFile(
        @Url fileUrl: String,
        @Header("User-Agent") userAgent: String = WebSettings.getDefaultUserAgent(
            BaseApplication.appContext
        ),
        @Tag progressListener: ProgressListener,
    ): Call<ResponseBody>
}
