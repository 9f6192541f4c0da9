/*
 * Tests the app's HTTP service against a StandInServer on the app's base-URL port, which is
 * started before each test and stopped after it. The plain call checks the envelope. The login
 * test checks an encrypted user call that comes back decoded. The last test checks that a session
 * the server does not know ends the login.
 */
package com.obrodex.stock.common.http

import android.os.Looper
import app.user.session.UserManager
import com.obrodex.planner.common.user.UserInfo
import com.obrodex.planner.module.user.UserUtils
import com.obrodex.planner.module.user.service.CommissionApi
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer
import testing.StandIn
import java.net.URI

/** The app's own HTTP stack (HttpEngineReal's Retrofit, its interceptors and libfh_safety) against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class HttpServiceTest {
    private lateinit var server: StandInServer
    /**
     * A getter, so every use asks ServiceRegistry for the HttpService rather than keeping one.
     */
    private val service get() = ServiceRegistry.get(HttpService::class.java)

    @Before
    fun start() {
        server = StandIn.start()
    }

    @After
    fun stop() = server.stop()

    @Test
    fun serverTimeComesBackInTheEnvelope() {
        val request = HttpRequest("/uc/v1/dir/GetTime", generateUuid(), null)
        // The URL is the server's base URL followed by the request's method path. execute() runs
        // the call on the test thread.
        val response = service.postHttpRequest(server.baseUrl() + request.method, request).execute()
        assertTrue(response.body().isSuccess())
        // The response carries back the id of the request.
        assertEquals(request.id, response.body()!!.id)
        assertTrue(((response.body()!!.result as Map<*, *>)["ts"] as Number).toLong() > 0)
        // The header holds the loopback address with the port taken from the base URL.
        assertEquals("127.0.0.1:${URI(server.baseUrl()).port}", response.headers()["X-Server-Ip"])
    }

    @Test
    fun userEncryptedCallComesBackDecoded() {
        StandIn.login("86", "5550140") // the code is sent under the temp-session encryption
        val answer = runBlocking { CommissionApi.getUserInfo() }
        assertTrue(answer.isSuccess())
        // The decoded answer is for the user the login just stored.
        assertEquals(UserManager.currentUser!!.uin, answer.result!!.uin)
        assertEquals("User0140", answer.result!!.nickName)
    }

    @Test
    fun sessionUnknownToTheServerLogsTheUserOut() {
        UserManager.updateUser(UserInfo().apply {
            // A session the server never issued, with the client-side fields filled so the app
            // sends the request.
            uin = 42L; session = "unknown"; rndkey = "0123456789abcdef0123456789abcdef"
            sessionExpire = UserUtils.getServerTimeMillis(false) + 3_600_000L
        }, false)
        val answer = runBlocking { CommissionApi.getUserInfo() }
        assertEquals(100008, answer.error!!.code)
        // Logout follows on the main looper, so it is polled for. idleUntil does not fail by
        // itself, which is why the assertion follows.
        StandIn.idleUntil { !UserManager.isLoggedIn() }
        assertFalse(UserManager.isLoggedIn())
    }
}
