/*
 * Runs the login flows under Robolectric against a server started for each test, with the user
 * agreement reset afterwards. The full-flow tests build each activity from the intent the previous
 * one started, chaining launcher, one-tap page and SMS login. StandIn.typeLogin enters the phone
 * and code, and the tests then wait for UserManager to hold a session before checking the next
 * screen. Other tests call the captcha send, credential encryption and login API directly, or
 * check session expiry, the area-code list, the captcha dialog and the one-tap fallback one by
 * one.
 */
package com.obrodex.planner.module.user

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.captcha.SendCaptchaUseCase
import app.captcha.result.CaptchaResult
import app.user.session.UserManager
import com.obrodex.planner.common.FeatureSwitch
import com.obrodex.planner.enter.activity.AdvisorAuthActivity
import com.obrodex.planner.enter.activity.LauncherActivity
import com.obrodex.planner.enter.activity.MainActivity
import com.obrodex.planner.enter.fragment.MineFragment
import com.obrodex.planner.module.debug.DebugActivity
import com.obrodex.planner.module.user.activity.AreaCodePickActivity
import com.obrodex.planner.module.user.activity.LoginActivity
import com.obrodex.planner.module.user.activity.PhoneDirectLoginActivity
import com.obrodex.planner.module.user.service.CommissionApi
import com.obrodex.stock.common.http.isSuccess
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.StandInServer
import testing.StandIn

/** Phone + SMS-code login, area-code picker, captcha dialog, one-tap login and the session, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    /**
     * Started before and stopped after each test.
     */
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
    fun fromTheStartATypedPhoneAndThePrintedCodeLogInToTheMainScreen() {
        FeatureSwitch.setUserAgreementAgreed(true)
        DebugActivity.setForceVerifyCaptcha(false) // the debug page's switch: the web captcha can't run in this host
        runBlocking { UserUtils.logout(needNotifyServer = false) } // logged out, as at a first start
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        // The launcher starts its next page later, so the looper is run until an intent is queued.
        StandIn.idleUntil { shadowOf(launcher).peekNextStartedActivity() != null }
        // Each page is built from the intent the previous one started, following the chain
        // launcher, one-tap page, SMS login.
        val oneTap = Robolectric.buildActivity(PhoneDirectLoginActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
        val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(oneTap).nextStartedActivity).setup().get()
        StandIn.typeLogin(login, "13800000001")
        StandIn.idleUntil { UserManager.isLoggedIn() }
        // 10000001 is the uin the server gives for 13800000001; the advisor-page test checks
        // 10000002 for 13800000002 the same way.
        assertEquals(10000001L, UserManager.currentUser?.uin)
        // generateSequence pops started intents until the queue is empty; firstOrNull skips
        // earlier ones, and if MainActivity never comes the null fails at the !! below.
        val main = generateSequence { shadowOf(login).nextStartedActivity }.firstOrNull { it.component?.className == MainActivity::class.java.name }
        // the mine tab shows the logged-in advisor
        val mainActivity = Robolectric.buildActivity(MainActivity::class.java, main!!.putExtra("key_page_id", 3)).setup().get()
        // The name is filled in after the user data arrives, so the looper is run until the text
        // matches instead of reading it once.
        StandIn.idleUntil { (mainActivity.supportFragmentManager.findFragmentByTag("me") as? MineFragment)?.viewBinding?.nameText?.text == "Demo Advisor" }
        assertEquals("Demo Advisor", (mainActivity.supportFragmentManager.findFragmentByTag("me") as MineFragment).viewBinding.nameText.text.toString())
    }

    @Test
    fun aWrongCodeShowsTheServersError() {
        FeatureSwitch.setUserAgreementAgreed(true)
        DebugActivity.setForceVerifyCaptcha(false) // the debug page's switch: the web captcha can't run in this host
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // typeLogin takes a function from the right code to the typed one, here each digit shifted
        // by one (905 becomes 016), and returns the code page so its hint can be read.
        val codePage = StandIn.typeLogin(login, "13800000003") { code -> code.map { '0' + (it - '0' + 1) % 10 }.joinToString("") }
        // The hint stays empty until the server's answer arrives.
        StandIn.idleUntil { codePage.viewBinding.hintText.text.isNotEmpty() }
        assertEquals("The verification code is wrong", codePage.viewBinding.hintText.text.toString())
    }

    /** A user without LCS verification (the stand-in's plain user) lands on the advisor page after the login. */
    @Test
    fun aUserWithoutLcsVerificationLandsOnTheAdvisorPage() {
        FeatureSwitch.setUserAgreementAgreed(true)
        DebugActivity.setForceVerifyCaptcha(false) // the debug page's switch: the web captcha can't run in this host
        val app = RuntimeEnvironment.getApplication()
        runBlocking { UserUtils.logout(needNotifyServer = false) }
        // Drains intents queued by earlier starts, so the searches below see only this test's.
        while (shadowOf(app).nextStartedActivity != null) {}
        // from the start, logged out: the launcher asks for the login (the one-tap page hands over to the SMS login)
        Robolectric.buildActivity(LauncherActivity::class.java).setup()
        // The launcher may go to either login page; the wait takes the first intent for either.
        var next = StandIn.await { generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className in listOf(LoginActivity::class.java.name, PhoneDirectLoginActivity::class.java.name) } }
        if (next.component?.className == PhoneDirectLoginActivity::class.java.name) {
            // The one-tap page is built only to take the SMS-login intent it starts.
            next = shadowOf(Robolectric.buildActivity(PhoneDirectLoginActivity::class.java, next).setup().get()).nextStartedActivity
        }
        val login = Robolectric.buildActivity(LoginActivity::class.java, next).setup().get()
        StandIn.typeLogin(login, "13800000002")
        StandIn.idleUntil { UserManager.isLoggedIn() }
        assertEquals(10000002L, UserManager.currentUser?.uin)
        // A null lcsInfo is the case this test covers.
        assertNull(UserManager.currentUser?.lcsInfo)

        // The advisor page's intent is queued after the login; the wait searches the application's
        // started intents until it appears.
        val page = StandIn.await { generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == AdvisorAuthActivity::class.java.name } }
        val advisor = Robolectric.buildActivity(AdvisorAuthActivity::class.java, page).setup().get()
        assertEquals(View.VISIBLE, advisor.viewBinding.textView.visibility) // its "log out" button
    }

    @Test
    fun smsCodeLoginThenLogout() {
        // StandIn.login sets up a session for 86/5550100 directly, without any page.
        StandIn.login("86", "5550100")
        assertTrue(UserManager.isLoggedIn())
        runBlocking { UserUtils.logout() }
        assertFalse(UserManager.isLoggedIn())
    }

    @Test
    fun anExpiredSessionOfTheLoggedInUserLogsOut() {
        StandIn.login("86", "5550102")
        val user = UserManager.currentUser!!
        // One minute before the server time, so the session already counts as expired.
        user.sessionExpire = UserUtils.getServerTimeMillis(false) - 60_000L
        // The check reports false at once; the logout it sets off completes only when the main
        // looper runs, hence the idle.
        assertFalse(UserManager.isLoggedIn())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0L, user.sessionExpire) // the logout ran
    }

    @Test
    fun wrongCodeGetsTheServersError() = runBlocking {
        val sent = SendCaptchaUseCase().sendPhoneCaptcha(areaCode = "86", phone = "5550101", scene = 11) as CaptchaResult.SuccessResult
        // The send result's salt is needed to build the ticket below.
        val salt = sent.result.salt!!
        // The key is area code plus phone, as elsewhere, with 000000 as the typed code.
        val ticket = UserUtils.encryptCredentials("865550101", "000000", salt).ticket
        // The API is called directly, past the UI, so the failure and its message come straight
        // from the answer.
        val answer = CommissionApi.phoneVerifyCodeLogin("86", "5550101", ticket, salt)
        assertFalse(answer.isSuccess())
        assertNotNull(answer.error?.message)
    }

    @Test
    fun areaCodePickerReturnsThePickedCode() {
        val activity = Robolectric.buildActivity(AreaCodePickActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(com.obrodex.planner.R.id.area_list)
        // Without a measure and layout the RecyclerView binds no rows and
        // findViewHolderForAdapterPosition would return null; 1080 by 1920 gives room for the
        // first rows.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        // Counts the entries in the bundled areacodes.json asset.
        val codes = JSONArray(activity.assets.open("areacodes.json").reader().readText()).length()
        assertEquals(codes, list.adapter!!.itemCount) // the common codes are not listed twice
        // Clicking a row must set the activity's result with a non-empty key_area_code.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertTrue(shadowOf(activity).resultIntent.getStringExtra("key_area_code")!!.isNotEmpty())
    }

    @Test
    fun captchaDialogOpens() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // An empty callback: only the dialog's showing is checked.
        UserUtils.showCaptchaDialog(activity) { }
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun oneTapLoginFallsBackToTheSmsLogin() {
        val activity = Robolectric.buildActivity(PhoneDirectLoginActivity::class.java).setup().get()
        // The one-tap page hands over straight away here, so its first started intent is the SMS
        // login.
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
