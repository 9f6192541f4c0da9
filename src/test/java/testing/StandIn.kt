package testing

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.obrodex.planner.R
import com.obrodex.planner.module.user.activity.LoginActivity
import com.obrodex.planner.module.user.fragment.CaptchaLoginFragment
import com.obrodex.planner.module.user.fragment.PhoneVerifyLoginFragment
import org.robolectric.shadows.ShadowDialog
import app.captcha.SendCaptchaUseCase
import app.captcha.result.CaptchaResult
import app.user.session.UserManager
import com.obrodex.planner.common.globalsetting.GlobalSettingManager
import com.obrodex.planner.common.user.LcsInfo
import com.obrodex.planner.common.user.UserInfo
import com.obrodex.planner.module.user.UserUtils
import com.obrodex.planner.module.user.service.CommissionApi
import com.obrodex.stock.common.http.isSuccess
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.server.StandInServer
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream
import java.net.URI
import java.nio.file.Files

/** The server stand-in on the app's own base-URL port, an online device, and the SMS codes read from the stand-in's log. */
object StandIn {
    private val log = ByteArrayOutputStream()

    private val tee: Unit by lazy {
        val out = System.out
        System.setOut(PrintStream(object : java.io.OutputStream() {
            override fun write(b: Int) { out.write(b); synchronized(log) { log.write(b) } }
        }, true))
    }

    fun start(state: File = Files.createTempDirectory("state").toFile()): StandInServer {
        tee
        online()
        val port = URI(GlobalSettingManager.getServerSetting().getBaseUrl()!!).port
        return StandInServer.start(port, File("stubs/server/data"), state)
    }

    /** The device is online: HeaderInterceptor refuses requests without an internet network. */
    fun online() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) // WorkManager's CONNECTED constraint wants a validated network
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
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

    /** A live session of the stand-in's demo advisor (as its login stores one) in a new state directory, that user in the app. */
    fun startWithDemoAdvisor(): StandInServer {
        val state = Files.createTempDirectory("state").toFile()
        val expire = System.currentTimeMillis() + 3_600_000L
        File(state, "sessions.json").writeText("""{"tok1": {"uin": 10000001, "rndkey": "$DEMO_KEY", "expire": $expire}}""")
        val server = start(state)
        UserManager.updateUser(UserInfo().apply {
            uin = 10000001L; session = "tok1"; rndkey = DEMO_KEY
            sessionExpire = UserUtils.getServerTimeMillis(false) + 3_600_000L
            lcsInfo = LcsInfo(uin = 10000001L)
        }, false)
        return server
    }

    private const val DEMO_KEY = "0123456789abcdef0123456789abcdef"

    /** On the login screen: types [phone] (+86), sends the code through the agreement dialog and types [code] of the printed one. */
    fun typeLogin(login: LoginActivity, phone: String, code: (String) -> String = { it }): CaptchaLoginFragment {
        fun <T> shown(type: Class<T>) = login.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance(type).firstOrNull()
        val phonePage = shown(PhoneVerifyLoginFragment::class.java)!!
        phonePage.viewBinding.phoneInput.setText(phone)
        phonePage.viewBinding.loginButton.performClick()
        ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.dialog_positive)?.performClick()
        val codePage = await { shown(CaptchaLoginFragment::class.java) }
        code(codeFor("86$phone")).forEach { (codePage.viewBinding.verifyCodeInput.getChildAt(0) as EditText).append(it.toString()) }
        return codePage
    }

    /** Runs the main looper until [value] gives something; fails after 10 s. */
    fun <T : Any> await(value: () -> T?): T {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    /** Runs the main looper until [done] holds or 10 s pass. */
    fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(25)
        }
    }
}
