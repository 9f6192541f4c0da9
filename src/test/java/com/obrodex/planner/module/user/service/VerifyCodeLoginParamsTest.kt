/*
 * Round-trips VerifyCodeLoginParams through JsonTools and checks that JSON without its ticket is
 * refused.
 */
package com.obrodex.planner.module.user.service

import app.bus.AppConfig
import app.bus.JsonTools
import com.squareup.moshi.JsonDataException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class VerifyCodeLoginParamsTest {

    /**
     * AppConfig is initialised with the application before JsonTools is used in either test.
     */
    @Before
    fun setUp() = AppConfig.init(RuntimeEnvironment.getApplication())

    @Test
    fun theHandWrittenAdapterRoundTripsTheLoginParams() {
        val params = VerifyCodeLoginParams(id = "86-13800000000", ticket = "t1", salt = "s", captcha = "123456")
        val json = JsonTools.toJson(params)!!
        // The object parsed back must equal the one written, field for field.
        assertEquals(params, JsonTools.fromJson<VerifyCodeLoginParams>(json))
        // Moshi finds the hand-written adapter by its name (wrapped null-safe)
        assertTrue(JsonTools.adapter<Any>(VerifyCodeLoginParams::class.java).toString().contains("VerifyCodeLoginParams"))
    }

    @Test(expected = JsonDataException::class)
    fun aMissingTicketIsRefused() {
        // Only id is present; parsing must throw JsonDataException, not give an object without a
        // ticket.
        JsonTools.fromJson<VerifyCodeLoginParams>("""{"id":"86-1"}""")
    }
}
