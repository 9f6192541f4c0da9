package com.obrodex.planner.module.cms

import android.content.Intent
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.obrodex.planner.module.cms.service.AppUpgradeResult
import com.obrodex.planner.module.cms.upgrade_management.UpgradeDialogActivity
import com.obrodex.planner.module.cms.upgrade_management.UpgradeHelper
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer
import testing.StandIn
import upgrade.UpgradeType
import java.io.File

/** The upgrade the stand-in offers (its version above the app's), downloaded by the app's worker from the dialog's button, installed only with the right md5. */
@RunWith(RobolectricTestRunner::class)
class UpgradeTest {
    private lateinit var server: StandInServer

    @Before
    fun start() {
        server = StandIn.start()
        // the manifest's androidx.startup provider initializes WorkManager on a device; Robolectric does not run it,
        // nor does it give the application info a process name (without one WorkManager runs no work in this process)
        val app = RuntimeEnvironment.getApplication()
        WorkManager.initialize(app, Configuration.Builder().setDefaultProcessName(app.packageName).build())
    }

    @After
    fun stop() = server.stop()

    @Test
    fun upgradeFromTheStandInInstallsOnlyWithItsMd5() {
        var checked: AppUpgradeResult? = null
        UpgradeHelper.getInstance().checkAppUpgrade(showDialog = false, onResult = { checked = it })
        StandIn.await { checked }
        assertEquals(1, checked!!.needUpgrade)
        assertEquals(UpgradeType.DIALOG.value, checked!!.upgradeInfo!!.updateType)

        val app = RuntimeEnvironment.getApplication()
        assertTrue(UpgradeDialogActivity.show(app))
        val dialog = Robolectric.buildActivity(UpgradeDialogActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        dialog.viewBinding.confirmText.performClick()
        // the worker downloads the stand-in's package; once the dialog has its result the button installs it, the md5 of the received bytes checked
        val work = StandIn.await { WorkManager.getInstance(app).getWorkInfosForUniqueWork(UpgradeHelper.getInstance().getWorkTag()).get().single().takeIf { it.state.isFinished } }
        assertEquals(WorkInfo.State.SUCCEEDED, work.state)
        val install = StandIn.await { dialog.viewBinding.confirmText.performClick(); shadowOf(app).nextStartedActivity }
        assertEquals(Intent.ACTION_VIEW, install.action)
        val apk = File(app.getExternalFilesDir(null) ?: app.filesDir, "upgrade/upgrade_" + checked!!.upgradeInfo!!.id + ".apk")
        assertArrayEquals(File("stubs/server/data/oss/planner-upgrade.apk").readBytes(), apk.readBytes())

        UpgradeHelper.getInstance().installApk(app, apk.path, "0".repeat(32))
        assertFalse(apk.exists())
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
