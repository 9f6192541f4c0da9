/*
 * Declares the Retrofit calls for object storage: resolving an ossid to its real URL, uploading a
 * file together with its md5 as multipart parts, and downloading. Each call takes the full request
 * URL through @Url and sends an X-request-id header that defaults to ApiRequestHelper.userId.
 */
package com.obrodex.planner.common.http.oss

import androidx.annotation.Keep
import app.net.ApiRequestHelper
import com.obrodex.stock.common.http.HttpResponse
import com.obrodex.stock.common.http.HttpService
import com.obrodex.stock.common.http.download.ProgressListener
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Tag
import retrofit2.http.Url

@Keep
interface OssService : HttpService {

	/**
	 * The ossid goes in the query string, and the payload comes back wrapped in HttpResponse.
	 */
	@GET
	@Headers("Content-Type: application/json;charset=utf-8")
	fun getRealUrl(
		@Url url: String,
		@Header("X-request-id") requestId: String = ApiRequestHelper.userId,
		@Query("ossid") ossId : String
	): Call<HttpResponse<OssRealUrlResult>>

	/**
	 * The Tag attaches the optional progress listener to the OkHttp request, where code that reads
	 * request tags can find it.
	 */
	@Streaming
	@Multipart
	@POST
	fun upload(
		@Url url: String,
		@Part md5 : MultipartBody.Part,
		@Part file: MultipartBody.Part,
		@Tag progressListener: ProgressListener?,
		@Header("X-request-id") requestId: String = ApiRequestHelper.userId
	): Call<ResponseBody>


	/**
	 * Streaming leaves the body unbuffered, so the caller reads it incrementally and must close
	 * it.
	 */
	@Streaming
	@GET
	fun download(
		@Url url: String,
		@Tag progressListener: ProgressListener?,
		@Header("X-request-id") requestId: String = ApiRequestHelper.userId
	): Call<ResponseBody>
}
