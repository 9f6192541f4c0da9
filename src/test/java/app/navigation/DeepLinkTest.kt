/*
 * Opens app-scheme links the way the system would and checks which screen each route ends up
 * starting. Each test marks the user agreement as agreed and starts a local server with a demo
 * advisor. open() builds SchemeActivity with a VIEW intent and follows the intent it starts,
 * either through LauncherActivity or straight to MainActivity. It then builds that MainActivity
 * from the same intent. Started intents are taken from the application's shadow queue, and drain()
 * empties that queue first so an older intent is not mistaken for the link's own.
 */
package app.navigation

import android.content.Intent
import android.net.Uri
import com.obrodex.planner.common.FeatureSwitch
import com.obrodex.planner.enter.activity.LauncherActivity
import com.obrodex.planner.enter.activity.MainActivity
import com.obrodex.planner.enter.activity.SchemeActivity
import com.obrodex.planner.module.pdf.PdfActivity
import com.obrodex.planner.module.settings.activity.AboutUsActivity
import com.obrodex.planner.module.settings.activity.PermissionManagementActivity
import com.obrodex.planner.module.settings.activity.SettingsActivity
import com.obrodex.planner.module.user.UserUtils
import com.obrodex.planner.module.user.activity.LoginActivity
import com.obrodex.planner.module.user.activity.PhoneDirectLoginActivity
import com.obrodex.planner.module.webview.activity.CommonWebViewActivity
import com.obrodex.planner.module.webview.activity.ImmersiveWebViewActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.server.StandInServer
import testing.StandIn

/** Links of the app's scheme, opened from outside: SchemeActivity -> the launcher (or, with a main screen alive, a new one) -> GotoPageHelper's route. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {
    /**
     * Set in start() before each test and stopped in stop(). Its baseUrl() gives the page URLs
     * that the routes carry.
     */
    private lateinit var server: StandInServer
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Holds every MainActivity controller a test builds, so stop() can pause, stop and destroy
     * each one.
     */
    private val mains = mutableListOf<ActivityController<MainActivity>>()

    @Before
    fun start() {
        // Set before any screen is built, so the launcher does not stop at the agreement step on
        // its way to MainActivity.
        FeatureSwitch.setUserAgreementAgreed(true)
        server = StandIn.startWithDemoAdvisor()
    }

    @After
    fun stop() {
        // The main screens are torn down in lifecycle order before the server stops.
        mains.forEach { it.pause().stop().destroy() }
        server.stop()
        FeatureSwitch.setUserAgreementAgreed(false) // kept in memory across tests: a later test's app would start the SDKs at its creation
    }

    /**
     * nextStartedActivity removes the intent it returns, so this loop ends exactly when the queue
     * is empty.
     */
    private fun drain() { while (shadowOf(app).nextStartedActivity != null) {} }

    /** The next started intent that [matches], skipping others (popups, checks). */
    private fun started(matches: (Intent) -> Boolean): Intent =
        StandIn.await { generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull(matches) }

    /**
     * Compares by class name, so an intent with no component, such as the browser VIEW intent,
     * matches no class.
     */
    private fun Intent.opens(type: Class<*>) = component?.className == type.name

    /** Opens [link] as the system does: SchemeActivity, then the launcher (or the live main screen) it hands the link to. */
    private fun open(link: String): MainActivity {
        // Clears intents left from a previous link or screen so started() cannot pick them up.
        drain()
        Robolectric.buildActivity(SchemeActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup()
        // Either target is accepted. The second test builds a MainActivity first, so the intent
        // can go to MainActivity directly instead of through the launcher.
        var next = started { it.opens(LauncherActivity::class.java) || it.opens(MainActivity::class.java) }
        if (next.opens(LauncherActivity::class.java)) {
            Robolectric.buildActivity(LauncherActivity::class.java, next).setup()
            next = started { it.opens(MainActivity::class.java) }
        }
        // Whichever path the link took, it must arrive unchanged as the data of the main screen's
        // intent.
        assertEquals(link, next.dataString)
        // The controller is added to mains before setup(), so it is torn down in stop() even if
        // setup throws.
        return Robolectric.buildActivity(MainActivity::class.java, next).also { mains += it }.setup().get()
    }

    @Test
    fun eachRouteOpensItsScreen() {
        // A page served by the local server, used as the url parameter of the PDF and web routes.
        val page = "${server.baseUrl()}/financialAdvisor/fund.html"
        // Each route is paired with a predicate over the intent it should start; started() skips
        // other intents until one matches. With mode=browser the page goes to an outside viewer,
        // so only the VIEW action and the data are checked. userCheck=user opens at once here
        // because the demo advisor is logged in; the second test covers the logged-out case.
        val routes: List<Pair<String, (Intent) -> Boolean>> = listOf(
            "/aboutUs" to { it.opens(AboutUsActivity::class.java) },
            "/setting" to { it.opens(SettingsActivity::class.java) },
            "/systemPermissionSetting" to { it.opens(PermissionManagementActivity::class.java) },
            "/pdf?title=Guide&url=$page" to { it.opens(PdfActivity::class.java) && it.getStringExtra("pdfUrl") == page },
            "/web?url=$page&title=Fund" to { it.opens(CommonWebViewActivity::class.java) && it.getStringExtra("key_url") == page },
            "/web?url=$page&mode=webview" to { it.opens(CommonWebViewActivity::class.java) && it.getStringExtra("key_url") == page },
            "/web?url=$page&mode=immersive" to { it.opens(ImmersiveWebViewActivity::class.java) && it.getStringExtra("key_url") == page },
            "/web?url=$page&mode=browser" to { it.action == Intent.ACTION_VIEW && it.dataString == page },
            "/web?url=$page&userCheck=user" to { it.opens(CommonWebViewActivity::class.java) && it.getStringExtra("key_url") == page },
        )
        for ((route, expected) in routes) {
            // Every pass builds a new MainActivity, and these accumulate in mains until stop().
            open("exampleapp://planner.example$route")
            started(expected)
        }
        // the tab routes show their tab on the main screen the link opened
        for ((route, tab) in listOf("/mainMine" to 3, "/mainProducts" to 1, "/mainCustomer" to 2, "/mainHome" to 0)) {
            val main = open("exampleapp://planner.example$route")
            // The tab can switch after setup() returns, so the test idles until the page id
            // matches before it asserts.
            StandIn.idleUntil { main.getCurrentPageId() == tab }
            // The route is the failure message. The indices follow the bottom bar: 0 home, 1
            // products, 2 customer, 3 mine.
            assertEquals(route, tab, main.getCurrentPageId())
        }
        // A bare /main carries no tab and lands on tab 0, home.
        assertEquals(0, open("exampleapp://planner.example/main").getCurrentPageId())
    }

    @Test
    fun aLoginOnlyLinkAsksForLoginFirst() {
        // A live MainActivity exists before the link is opened, so open() takes its main-screen
        // branch.
        mains += Robolectric.buildActivity(MainActivity::class.java).setup()
        // Logs out locally without telling the server, so the userCheck link meets a logged-out
        // user.
        runBlocking { UserUtils.logout(needNotifyServer = false) }
        val page = "${server.baseUrl()}/financialAdvisor/fund.html"
        open("exampleapp://planner.example/web?url=$page&userCheck=user")
        // Either login screen may be started first.
        var login = started { it.opens(LoginActivity::class.java) || it.opens(PhoneDirectLoginActivity::class.java) }
        if (login.opens(PhoneDirectLoginActivity::class.java)) {
            // When the phone screen comes first, it is set up and the next intent it starts is
            // taken. That intent must be LoginActivity.
            login = Robolectric.buildActivity(PhoneDirectLoginActivity::class.java, login).setup().get().let { shadowOf(it).nextStartedActivity }
        }
        assertTrue(login.opens(LoginActivity::class.java))
        // the page itself waits for the login, then opens
        assertFalse(generateSequence { shadowOf(app).nextStartedActivity }.any { it.opens(CommonWebViewActivity::class.java) })
        // After the login through StandIn, the page that was held back must start with the same
        // URL.
        StandIn.login("86", "13800000001")
        started { it.opens(CommonWebViewActivity::class.java) && it.getStringExtra("key_url") == page }
    }

}
