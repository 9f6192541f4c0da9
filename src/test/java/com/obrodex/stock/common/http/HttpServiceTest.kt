package com.obrodex.stock.common.http

import app.bus.JsonTools
import com.obrodex.base.TestApplication
import com.obrodex.planner.common.globalsetting.GlobalSetting
import com.obrodex.planner.common.http.interceptor.TempSessionEncryptParam
import com.obrodex.safety.SafeUtils
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import stubs.server.StandInServer
import java.io.File
import java.net.URI
import java.nio.file.Files

/**
 * The app's HttpService with its JSON-RPC envelopes against the backend stand-in, at the address of the app's
 * global-setting asset (Retrofit and Moshi set up as HttpEngineReal does; HttpEngineReal itself waits for
 * UserManager to build).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestApplication::class)
class HttpServiceTest {
    private val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
    private lateinit var server: StandInServer
    private lateinit var baseUrl: String
    private lateinit var service: HttpService

    @Before
    fun start() {
        val setting = moshi.adapter(GlobalSetting::class.java).fromJson(File("src/main/assets/global_setting_prd.json").readText())!!
        baseUrl = setting.serverConfigs!!["uc_1"]!!.url!!
        server = StandInServer.start(URI(baseUrl).port, File("stubs/server/data"), Files.createTempDirectory("state").toFile())
        val client = OkHttpClient.Builder().addNetworkInterceptor(ServerIpInterceptor()).build()
        service = Retrofit.Builder().client(client).addConverterFactory(MoshiConverterFactory.create(moshi))
            .baseUrl(baseUrl).build().create(HttpService::class.java)
    }

    @After
    fun stop() = server.stop()

    @Test
    fun serverTimeComesBackInTheEnvelope() {
        val request = HttpRequest("/uc/v1/dir/GetTime", generateUuid(), null)
        val response = service.postHttpRequest(baseUrl + request.method, request).execute()
        assertTrue(response.body().isSuccess())
        assertEquals(request.id, response.body()!!.id)
        assertTrue(((response.body()!!.result as Map<*, *>)["ts"] as Number).toLong() > 0)
        assertEquals("127.0.0.1:${URI(baseUrl).port}", response.headers()["X-Server-Ip"])
    }

    @Test
    fun retcodeComesBackAsHttpError() {
        val request = HttpRequest("/uc/v1/s1/GetUserInfo", generateUuid(), null)
        val response = service.postHttpRequest(baseUrl + request.method, request).execute()
        assertEquals("100008", response.headers()["X-Retcode"])
        assertFalse(response.body().isSuccess())
        assertEquals(100008, response.body()!!.error!!.code)
    }

    @Test
    fun tempSessionIsSealedAndOpenedThroughLibfhSafety() {
        val params = mapOf("scene" to 11, "type" to 1, "value" to "865550123", "areaCode" to "86")
        val sealed = SafeUtils.encryptSession(JsonTools.toJson(HttpRequest("/uc/v1/te1/CodeSend", "t3", params))!!)
        val request = HttpRequest("/uc/v1/te1/CodeSend", "t3", TempSessionEncryptParam(sealed.value, sealed.clientPublicKey, sealed.clientNonce))
        val result = service.postHttpRequest(baseUrl + request.method, request).execute().body()!!.result as Map<*, *>
        val answer = SafeUtils.decryptSession(result["cdata"] as String, result["signature"] as String, sealed.clientNonce,
            sealed.kver, result["serverNonce"] as String, result["serverPublicKey"] as String)
        assertTrue(answer, answer.contains("\"salt\""))
    }
}
