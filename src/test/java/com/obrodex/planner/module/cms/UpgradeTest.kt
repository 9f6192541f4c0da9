package com.obrodex.planner.module.cms

import android.content.Intent
import android.os.Looper
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.obrodex.planner.module.cms.service.AppUpgradeResult
import com.obrodex.planner.module.cms.upgrade_management.UpgradeDownloadWorker
import com.obrodex.planner.module.cms.upgrade_management.UpgradeHelper
import config.ServerConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer
import testing.StandIn
import upgrade.UpgradeType
import java.io.File
import java.net.URI
import java.nio.file.Files

/** The upgrade the stand-in offers (its version above the app's), downloaded by the app's worker, installed only with the right md5. */
@RunWith(RobolectricTestRunner::class)
class UpgradeTest {
    private lateinit var server: StandInServer

    @Before
    fun start() {
        server = StandIn.start()
    }

    @After
    fun stop() = server.stop()

    private fun <T : Any> await(value: () -> T?): T {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun upgradeFromTheStandInInstallsOnlyWithItsMd5() {
        var checked: AppUpgradeResult? = null
        UpgradeHelper.getInstance().checkAppUpgrade(showDialog = false, onResult = { checked = it })
        val info = await { checked }.upgradeInfo!!
        assertEquals(1, checked!!.needUpgrade)
        assertEquals(UpgradeType.DIALOG.value, info.updateType)

        val app = RuntimeEnvironment.getApplication()
        val request = OneTimeWorkRequest.Builder(UpgradeDownloadWorker::class.java).setInputData(Data.Builder()
            .putString("key_url", info.packageURL).putString("key_real_url", info.realUrl).putString("key_id", info.id.toString()).build()).build()
        WorkManager.getInstance(app).enqueue(request)
        val done = await { WorkManager.getInstance(app).getWorkInfoById(request.id).get()?.takeIf { it.state.isFinished } }
        assertEquals(WorkInfo.State.SUCCEEDED, done.state)
        val path = done.outputData.getString("file_path")!!

        UpgradeHelper.getInstance().installApk(app, path, done.outputData.getString("key_md5"))
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).nextStartedActivity.action)

        UpgradeHelper.getInstance().installApk(app, path, "0".repeat(32))
        assertFalse(File(path).exists())
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
