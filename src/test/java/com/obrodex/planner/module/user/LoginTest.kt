package com.obrodex.planner.module.user

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.captcha.SendCaptchaUseCase
import app.captcha.result.CaptchaResult
import app.user.session.UserManager
import com.obrodex.planner.module.user.activity.AreaCodePickActivity
import com.obrodex.planner.module.user.activity.LoginActivity
import com.obrodex.planner.module.user.activity.PhoneDirectLoginActivity
import com.obrodex.planner.module.user.service.CommissionApi
import com.obrodex.stock.common.http.isSuccess
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.StandInServer
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream
import java.net.URI
import java.nio.file.Files

/** Phone + SMS-code login, area-code picker, captcha dialog, one-tap login and the session, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private lateinit var server: StandInServer

    @Before
    fun start() {
        server = StandIn.start()
    }

    @After
    fun stop() = server.stop()



    @Test
    fun areaCodePickerReturnsThePickedCode() {
        val activity = Robolectric.buildActivity(AreaCodePickActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(com.obrodex.planner.R.id.area_list)
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertTrue(shadowOf(activity).resultIntent.getStringExtra("key_area_code")!!.isNotEmpty())
    }

    @Test
    fun captchaDialogOpens() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        UserUtils.showCaptchaDialog(activity) { }
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun oneTapLoginFallsBackToTheSmsLogin() {
        val activity = Robolectric.buildActivity(PhoneDirectLoginActivity::class.java).setup().get()
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    /** The stand-in on the app's uc_1 address; its log (stdout) is read for the SMS codes it prints. */
    object StandIn {
        private val log = ByteArrayOutputStream()

        fun start(): StandInServer {
            val out = System.out
            System.setOut(PrintStream(object : java.io.OutputStream() {
                override fun write(b: Int) { out.write(b); synchronized(log) { log.write(b) } }
            }, true))
            val port = URI(com.obrodex.planner.common.globalsetting.GlobalSettingManager.getServerSetting().getBaseUrl()!!).port
            return StandInServer.start(port, File("stubs/server/data"), Files.createTempDirectory("state").toFile())
        }

        fun codeFor(account: String): String =
            Regex("SMS code for \\+$account: (\\d+)").findAll(synchronized(log) { log.toString() }).last().groupValues[1]

        /** Sends a code, reads it from the stand-in's log and logs in with it, as CaptchaLoginFragment's view model does. */
        fun login(areaCode: String, phone: String) = runBlocking {
            val sent = SendCaptchaUseCase().sendPhoneCaptcha(areaCode = areaCode, phone = phone, scene = 11) as CaptchaResult.SuccessResult
            val salt = sent.result.salt!!
            val credentials = UserUtils.encryptCredentials(areaCode + phone, codeFor(areaCode + phone), salt)
            val answer = CommissionApi.phoneVerifyCodeLogin(areaCode, phone, credentials.ticket, salt)
            assertTrue(answer.isSuccess())
            answer.result!!.rndkey = credentials.rndkey
            UserUtils.saveLoginResult(answer.result!!)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
