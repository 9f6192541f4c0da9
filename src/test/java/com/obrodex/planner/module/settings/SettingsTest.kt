/*
 * Drives the settings pages under Robolectric: logout, the version on the about page, account
 * deletion, clearing the cache and the notification row, the upgrade hint on the about page and
 * the permission list. The shared confirmDialog helper clicks the positive button of the latest
 * dialog and then idles the main looper, so the effects of a confirmed action have run before the
 * asserts. Tests that start a StandIn server stop it in a finally block.
 */
package com.obrodex.planner.module.settings

import android.Manifest
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.user.session.UserManager
import com.obrodex.planner.R
import com.obrodex.planner.common.user.UserInfo
import com.obrodex.planner.module.cms.upgrade_management.UpgradeDialogActivity
import com.obrodex.planner.module.settings.activity.AboutUsActivity
import com.obrodex.planner.module.settings.activity.DeleteAccountActivity
import com.obrodex.planner.module.settings.activity.DeleteAccountSuccessActivity
import com.obrodex.planner.module.settings.activity.PermissionManagementActivity
import com.obrodex.planner.module.settings.activity.SettingsActivity
import com.obrodex.planner.module.user.UserUtils
import com.obrodex.planner.utils.tip.Tip
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testing.StandIn
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    private fun confirmDialog() {
        // Needs a dialog with dialog_positive to be the latest shown one; otherwise the lookup
        // fails.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_positive).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun logoutReallyLogsOut() {
        UserManager.updateUser(UserInfo().apply {
            uin = 10001L; session = "s"; rndkey = "k"
            // One hour past server time, so hasValidUser is true before the logout starts.
            sessionExpire = UserUtils.getServerTimeMillis(false) + 3_600_000
        }, false)
        assertTrue(UserManager.hasValidUser())
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()

        // The logout is started by this click and goes through a confirmation dialog.
        activity.viewBinding.titleLabel.performClick()
        confirmDialog()
        // the logout request goes to the server stand-in off the main thread; its answer resumes on the main looper
        repeat(50) { if (UserManager.hasValidUser()) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle() } }

        // Fails if five seconds of polling (50 rounds of 100 ms) passed with the user still valid.
        assertFalse(UserManager.hasValidUser())
    }

    @Test
    fun aboutShowsTheVersion() {
        val activity = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        // The version text only needs to contain V1.9.0, whatever follows it.
        assertTrue(activity.viewBinding.versionText.text.toString().contains("V1.9.0"))
    }

    @Test
    fun deleteAccountReachesItsSuccessPage() {
        val activity = Robolectric.buildActivity(DeleteAccountActivity::class.java).setup().get()
        // The agreement box must be checked before submitting; the looper is idled so the
        // confirmation dialog is up for confirmDialog.
        activity.viewBinding.agreeCheckBox.isChecked = true
        activity.viewBinding.submitButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        confirmDialog()

        assertEquals(DeleteAccountSuccessActivity::class.java.name,
            shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun clearCacheEmptiesTheCacheAndTheNotificationRowOpensTheAppsNotificationSettings() {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val cached = File(activity.cacheDir, "page.html").apply { writeText("cached") }
        activity.viewBinding.firstMenuItem.performClick()
        confirmDialog()
        assertFalse(cached.exists())
        // Clearing removes the files inside the cache directory but keeps the directory itself.
        assertTrue(activity.cacheDir.isDirectory)

        assertEquals("On", activity.viewBinding.notificationStatusItem.getHintTv().text.toString())
        activity.viewBinding.notificationStatusItem.performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", opened.action)
        // The action and extra are the values of Settings.ACTION_APP_NOTIFICATION_SETTINGS and
        // Settings.EXTRA_APP_PACKAGE, pointing at this app's package.
        assertEquals(activity.packageName, opened.getStringExtra("android.provider.extra.APP_PACKAGE"))
    }

    @Test
    fun aboutChecksTheStandInsUpgradeAndItsHintedRowOpensTheUpgradeDialog() {
        val server = StandIn.start()
        try {
            val activity = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
            val row = activity.viewBinding.menuItemThree
            // The hint icon turns visible only after the upgrade check answers, so the click waits
            // for it.
            StandIn.idleUntil { row.getHintIconIv().visibility == View.VISIBLE }
            assertEquals(View.VISIBLE, row.getHintIconIv().visibility)
            row.performClick()
            assertEquals(UpgradeDialogActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        } finally {
            server.stop()
        }
    }

    @Test
    fun permissionsPageFromSettingsListsOnlyTheGrantedPermissions() {
        // the page asks the package manager, which (under Robolectric) grants the app what its package requests: camera only here
        val app = RuntimeEnvironment.getApplication()
        // The requested permissions are replaced with camera alone, flagged as granted, so the
        // page has exactly one granted permission to list.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).apply {
            requestedPermissions = arrayOf(Manifest.permission.CAMERA); requestedPermissionsFlags = intArrayOf(PackageInfo.REQUESTED_PERMISSION_GRANTED)
        }
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        settings.viewBinding.fifthMenuItem.performClick()
        val page = Robolectric.buildActivity(PermissionManagementActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        val list = page.viewBinding.permissionList
        // measure(0, 0) measures with unspecified specs and the 1000 x 1000 layout makes the
        // RecyclerView create its child views, which getChildAt(0) needs.
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)

        assertEquals(1, list.adapter!!.itemCount)
        assertEquals("Camera", list.getChildAt(0).findViewById<TextView>(R.id.title_txt).text.toString())
        // The content area is visible when there is a granted permission to show.
        assertEquals(View.VISIBLE, page.viewBinding.contentScroll.visibility)
    }
}
