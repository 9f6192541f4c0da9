package com.obrodex.planner.module.user

import com.obrodex.planner.common.FeatureSwitch
import com.obrodex.planner.module.debug.DebugActivity
import com.obrodex.planner.module.user.activity.LoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.server.StandInServer
import testing.StandIn

/** A wrong SMS code typed on the code page shows the server's error there. */
@RunWith(RobolectricTestRunner::class)
class LoginErrorTest {
    private lateinit var server: StandInServer

    @Before
    fun start() {
        server = StandIn.start()
    }

    @After
    fun stop() {
        server.stop()
        FeatureSwitch.setUserAgreementAgreed(false) // kept in memory across tests: a later test's app would start the SDKs at its creation
    }

    @Test
    fun aWrongCodeShowsTheServersError() {
        FeatureSwitch.setUserAgreementAgreed(true)
        DebugActivity.setForceVerifyCaptcha(false) // the debug page's switch: the web captcha can't run in this host
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val codePage = StandIn.typeLogin(login, "13800000003") { code -> code.map { '0' + (it - '0' + 1) % 10 }.joinToString("") }
        StandIn.idleUntil { codePage.viewBinding.hintText.text.isNotEmpty() }
        assertEquals("The verification code is wrong", codePage.viewBinding.hintText.text.toString())
    }
}
