package com.obrodex.planner.enter.activity

import android.view.View
import app.user.session.UserManager
import com.obrodex.planner.common.FeatureSwitch
import com.obrodex.planner.module.debug.DebugActivity
import com.obrodex.planner.module.user.UserUtils
import com.obrodex.planner.module.user.activity.PhoneDirectLoginActivity
import com.obrodex.planner.module.user.activity.LoginActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer
import testing.StandIn

/** A user without LCS verification (the stand-in's plain user) lands on the advisor page after the login. */
@RunWith(RobolectricTestRunner::class)
class AdvisorAuthTest {
    private lateinit var server: StandInServer
    private val app = RuntimeEnvironment.getApplication()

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
    fun aUserWithoutLcsVerificationLandsOnTheAdvisorPage() {
        FeatureSwitch.setUserAgreementAgreed(true)
        DebugActivity.setForceVerifyCaptcha(false) // the debug page's switch: the web captcha can't run in this host
        runBlocking { UserUtils.logout(needNotifyServer = false) }
        while (shadowOf(app).nextStartedActivity != null) {}
        // from the start, logged out: the launcher asks for the login (the one-tap page hands over to the SMS login)
        Robolectric.buildActivity(LauncherActivity::class.java).setup()
        var next = StandIn.await { generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className in listOf(LoginActivity::class.java.name, PhoneDirectLoginActivity::class.java.name) } }
        if (next.component?.className == PhoneDirectLoginActivity::class.java.name) {
            next = shadowOf(Robolectric.buildActivity(PhoneDirectLoginActivity::class.java, next).setup().get()).nextStartedActivity
        }
        val login = Robolectric.buildActivity(LoginActivity::class.java, next).setup().get()
        StandIn.typeLogin(login, "13800000002")
        StandIn.idleUntil { UserManager.isLoggedIn() }
        assertEquals(10000002L, UserManager.currentUser?.uin)
        assertNull(UserManager.currentUser?.lcsInfo)

        val page = StandIn.await { generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == AdvisorAuthActivity::class.java.name } }
        val advisor = Robolectric.buildActivity(AdvisorAuthActivity::class.java, page).setup().get()
        assertEquals(View.VISIBLE, advisor.viewBinding.textView.visibility) // its "log out" button
    }
}
