package com.obrodex.planner.module.settings

import android.os.Looper
import android.view.View
import app.user.session.UserManager
import com.obrodex.planner.R
import com.obrodex.planner.common.user.UserInfo
import com.obrodex.planner.module.settings.activity.AboutUsActivity
import com.obrodex.planner.module.settings.activity.DeleteAccountActivity
import com.obrodex.planner.module.settings.activity.DeleteAccountSuccessActivity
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    private fun confirmDialog() {
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_positive).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun logoutReallyLogsOut() {
        UserManager.updateUser(UserInfo().apply {
            uin = 10001L; session = "s"; rndkey = "k"
            sessionExpire = UserUtils.getServerTimeMillis(false) + 3_600_000
        }, false)
        assertTrue(UserManager.hasValidUser())
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()

        activity.viewBinding.titleLabel.performClick()
        confirmDialog()
        // the logout request goes to the server stand-in off the main thread; its answer resumes on the main looper
        repeat(50) { if (UserManager.hasValidUser()) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle() } }

        assertFalse(UserManager.hasValidUser())
    }

    @Test
    fun aboutShowsTheVersion() {
        val activity = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        assertTrue(activity.viewBinding.versionText.text.toString().contains("V1.9.0"))
    }

    @Test
    fun deleteAccountReachesItsSuccessPage() {
        val activity = Robolectric.buildActivity(DeleteAccountActivity::class.java).setup().get()
        activity.viewBinding.agreeCheckBox.isChecked = true
        activity.viewBinding.submitButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        confirmDialog()

        assertEquals(DeleteAccountSuccessActivity::class.java.name,
            shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
