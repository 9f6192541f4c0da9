/*
 * Drives an app upgrade dialog from an AppUpgradeResult. bindUpgradeResult fills the title, detail
 * and button texts and picks forced or optional mode. onConfirm then installs a finished download,
 * rechecks notification access while a download runs, opens a store or browser, or queues a
 * background download through WorkManager. The outcome comes back through a LiveData observer into
 * observeWork, which stores the file path and md5 that installApk needs. workId sits in the
 * companion, so every instance shares it and can re-observe a request that is already running.
 */
package com.obrodex.planner.module.cms.upgrade_management

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.bus.AppConfig
import app.bus.ConsentChecker
import app.bus.EventBus
import app.bus.AppForceFinishEvent
import app.image.ResourceHelper
import app.log.AppLogger
import app.net.ApiRequestHelper
import com.obrodex.planner.R
import com.obrodex.planner.common.PopupTextFormatter
import com.obrodex.planner.common.globalsetting.GlobalSettingManager
import com.obrodex.planner.module.cms.service.AppUpgradeResult
import com.obrodex.planner.utils.tip.Tip
import com.obrodex.stock.base.BaseActivity
import com.obrodex.stock.base.BaseApplication
import com.obrodex.stock.utils.ActivityUtils2
import upgrade.UpgradeType
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class UpgradeDialogViewModel: ViewModel() {

    companion object {
        /**
         * Shared by all instances and set only when a request is queued. If the worker is busy but
         * this is still null, startDownload observes nothing.
         */
        private var workId: UUID? = null

        /**
         * Acts only on SUCCEEDED and FAILED; other states are ignored. A success flagged with
         * key_cancel leaves the path null, so installApk stays a no-op. A failure toasts
         * key_failure or the fallback string, and any exception here shows the same fallback
         * toast.
         */
        private fun observeWork(
            model: UpgradeDialogViewModel,
            workInfo: WorkInfo?,
        ) {
            try {
                if (workInfo != null) {
                    when (workInfo.state) {
                        WorkInfo.State.SUCCEEDED -> {
                            if (!workInfo.outputData.getBoolean("key_cancel", false)) {
                                val path = workInfo.outputData.getString("file_path")
                                model.downloadedFilePath = path
                                val m = workInfo.outputData.getString("key_md5")
                                model.downloadedMd5 = m
                            }
                        }
                        WorkInfo.State.FAILED -> {
                            val error = workInfo.outputData.getString("key_failure") ?:
                                ResourceHelper.getString(R.string.b2)
                            Tip.toastShortDefault(error)
                        }

                        else -> {}
                    }
                }
            } catch (e: Throwable) {
                Tip.toastShortDefault(ResourceHelper.getString(R.string.b2))
            }
        }
    }

    private var upgradeResult: AppUpgradeResult? = null
    /**
     * Stays 0 until bindUpgradeResult parses a non-null updateType; isCompelling compares it with
     * UpgradeType.COMPELLING.value.
     */
    private var updateType: Int = 0
    /**
     * Written by observeWork on success. installApk does nothing while this is null.
     */
    private var downloadedFilePath: String? = null
    private var downloadedMd5: String? = null

    val titleText = MutableStateFlow("")
    val detailText = MutableStateFlow("")
    val primaryButtonText = MutableStateFlow(ResourceHelper.getString(R.string.u2))
    val secondaryButtonText = MutableStateFlow(ResourceHelper.getString(R.string.v2))
    /**
     * When true, onConfirm checks notification access instead of starting another download, and
     * onCancel cancels the running work.
     */
    val downloading = MutableStateFlow(false)
    val progressVisibility = MutableStateFlow(View.VISIBLE)
    val installing = MutableStateFlow(false)
    val progressState = MutableStateFlow(0)
    val progressLiveData = MutableLiveData<Int>()

    /**
     * Null values are dropped, so progressLiveData keeps the last real percentage.
     */
    val progressCallback: (Int?) -> Unit = { value ->
        if (value != null) {
            progressLiveData.value = value
        }
    }

    fun isCompelling() = updateType == UpgradeType.COMPELLING.value
    fun isTextEmpty(): Boolean =
        titleText.value.isEmpty() && detailText.value.isEmpty()

    /**
     * From Android O the public settings action and package extra are used. Older releases get the
     * raw action string plus the app_package and app_uid extras. NEW_TASK is set before starting
     * the settings screen.
     */
    private fun openNotificationSettings(context: Activity) {
        val localIntent = Intent()

        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                localIntent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                localIntent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName())
            }
            else -> {
                localIntent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                localIntent.putExtra("app_package", context.packageName)
                localIntent.putExtra("app_uid", context.applicationInfo.uid)
            }
        }
        localIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(localIntent)
    }

    /**
     * The dialog's confirm button sends the user to this app's notification settings.
     */
    private fun showPermissionTip(context: Activity, msg: String, ) {
        val title = ResourceHelper.getString(R.string.v)
        val okName = ResourceHelper.getString(R.string.A0)
        Tip.showDialog(context, null, msg, okName,  {
            openNotificationSettings(context)
        }, title)
    }

    /**
     * A new request is queued only when the worker reports it is idle; otherwise the request
     * recorded in workId is observed again. Any exception is swallowed, so a failed start leaves
     * the dialog in its downloading state.
     */
    private fun startDownload(activity: BaseActivity) {
        try {
            val workManagerInstance = WorkManager.getInstance(BaseApplication.appContext)
            val value: Boolean = UpgradeDownloadWorker.isBusy()
            if (!value) {
                // A null upgrade id is passed on as the text "null" because toString runs on the
                // nullable value.
                val build = Data.Builder()
                    .putString("key_url", upgradeResult?.upgradeInfo?.packageURL)
                    .putString("key_real_url", upgradeResult?.upgradeInfo?.realUrl)
                    .putString("key_id", upgradeResult?.upgradeInfo?.id.toString())
                    .build()
                // The work waits for a connection. A retried attempt backs off linearly: 30
                // seconds, then 60, and so on.
                val build1 = Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
                val workRequest: OneTimeWorkRequest = OneTimeWorkRequest.Builder(
                    UpgradeDownloadWorker::class.java)
                    .setConstraints(build1).setBackoffCriteria(BackoffPolicy.LINEAR, 30L,
                        TimeUnit.SECONDS).addTag(UpgradeHelper.getInstance().getWorkTag())
                    .setInputData(build)
                    .build()
                workId = workRequest.id
                // Unique work under the tag with REPLACE, so a new request replaces any pending
                // request with the same name.
                workManagerInstance.enqueueUniqueWork(UpgradeHelper.getInstance().getWorkTag(),
                    ExistingWorkPolicy.REPLACE, workRequest)
            }
            val id: UUID? = workId
            if (id != null) {
                // The observer is bound to the activity's lifecycle and writes results into this
                // model.
                workManagerInstance.getWorkInfoByIdLiveData(id).observe(activity) { workInfo ->
                    observeWork(this, workInfo)
                }
            }
        } catch (throwable: Throwable) {}
    }

    /**
     * The dialog closes only when notifications are enabled and the upgrade channel exists,
     * letting the download go on in the background. Otherwise a tip explains which setting is
     * missing (string M for the channel, N for notifications).
     */
    private fun handleNotificationCheck(context: Activity) {
        val areNotificationsEnabled = NotificationManagerCompat.from(BaseApplication.instance).areNotificationsEnabled()
        if (areNotificationsEnabled) {
            val hasUpgradeChannel = UpgradeHelper.getInstance().hasUpgradeChannel(context)
            if (hasUpgradeChannel) {
                context.finish()
           } else {
                val message: String = ResourceHelper.getString(R.string.M)
                showPermissionTip(context, message)
            }
        } else {
            val message = ResourceHelper.getString(R.string.N)
            showPermissionTip(context, message)
        }
    }

    fun installApk(context: Context) {
        val filePath = downloadedFilePath
        if (filePath != null) {
            UpgradeHelper.getInstance().installApk(context, filePath, downloadedMd5)
        }
    }

    /**
     * Does nothing when the view's context does not resolve to an activity.
     */
    fun onInstallClick(v: View) {
        val context = ActivityUtils2.getActivity(v.context) ?: return
        installApk(context)
    }

    /**
     * Work is cancelled only if a download was started. The worker's idle state is reset so a
     * later dialog can queue again.
     */
    fun onCancel(v: View) {
        val context = ActivityUtils2.getActivity(v.context) ?: return
        if (downloading.value) {
            val workManagerInstance = WorkManager.getInstance(BaseApplication.appContext)
            workManagerInstance.cancelAllWorkByTag(UpgradeHelper.getInstance().getWorkTag())
            UpgradeDownloadWorker.resetIdle()
            // Runs on a fresh MainScope rather than this view model's scope, so it is not
            // cancelled when the activity finishes.
            MainScope().launch {
                UpgradeHelper.getInstance().cancelUpgradeNotifications()
            }
        }
        context.finish()
        // A forced upgrade cannot be skipped, so declining it posts an event that asks the app to
        // close.
        if (isCompelling()) {
            EventBus.post(AppForceFinishEvent(""))
        }
    }

    @SuppressLint("CheckResult")
    fun onConfirm(v: View) {
        val context = ActivityUtils2.getActivity(v.context) ?: return
        if (installing.value) {
            installApk(context)
            return
        }
        if (downloading.value) {
            handleNotificationCheck(context)
            return
        }
        var appId = v.context.getPackageName()
        // Non-release builds drop ".debug", so "com.x.debug" looks up "com.x" in the store.
        if (!AppConfig.isRelease()) {
            appId = appId.replace(".debug", "")
        }
        // If the store cannot be opened, the code falls through to the browser or download paths.
        if (GlobalSettingManager.isSettingAvailable) {
            val googlePlayId = "com.android.vending"
            val marketSuccess = UpgradeHelper.getInstance().openMarket(appId, googlePlayId)
            if (marketSuccess)
                return
        }
        val isRusChannel = ConsentChecker.isGooglePlayChannel(AppConfig.apkChannel)
        if (isRusChannel) {
            // An empty realUrl is skipped, but an empty packageURL is used as is; only a null
            // packageURL falls back to the web server URL.
            val realUrl = upgradeResult?.upgradeInfo?.realUrl
            val packageUrl = upgradeResult?.upgradeInfo?.packageURL
            // Prefer the real URL, then the package URL, then the configured download URL
            val url = (if (!realUrl.isNullOrEmpty()) {
                realUrl
            } else {
                packageUrl
            }) ?: GlobalSettingManager.webServer.url
            try {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } catch (throwable: Throwable) {
                // A missing browser or bad URI is only logged; the method still returns.
                AppLogger.errorWithThrowable("upgrade", "goto browser failed!", throwable)
            }
            return
        }
        // The buttons switch to the downloading labels before the work is queued. A forced upgrade
        // hides the progress bar.
        downloading.value = true
        primaryButtonText.value = ResourceHelper.getString(R.string.v)
        secondaryButtonText.value = ResourceHelper.getString(R.string.q)
        if (isCompelling()) {
            progressVisibility.value = View.GONE
        }
        // The activity serves as the lifecycle owner for the work observer.
        startDownload(context as BaseActivity)
    }

    /**
     * Without upgradeInfo, only upgradeResult is stored and the texts stay empty. Without
     * updateType, the previous type is kept. A forced upgrade only relabels the primary button. An
     * optional one restores the downloading labels and current progress when the worker is already
     * busy.
     */
    fun bindUpgradeResult(appUpgradeResult: AppUpgradeResult) {
        upgradeResult = appUpgradeResult
        appUpgradeResult.upgradeInfo?.let { upgradeInfo ->
            upgradeInfo.updateType?.let { typeValue ->
                updateType = typeValue.toInt()

                if (isCompelling()) {
                    primaryButtonText.value = ResourceHelper.getString(R.string.n0)
                } else if (UpgradeDownloadWorker.isBusy()) {
                    downloading.value = true
                    primaryButtonText.value = ResourceHelper.getString(R.string.v)
                    secondaryButtonText.value = ResourceHelper.getString(R.string.q)
                    progressState.value = UpgradeDownloadWorker.getProgress()
                    progressVisibility.value = View.VISIBLE
                }
            }
            // The title and detail are each built from their three language variants through
            // PopupTextFormatter.
            titleText.value = with(upgradeInfo.popupTitle) {
                PopupTextFormatter.format(this?.cn, this?.tc, this?.en)
            }

            detailText.value = with(upgradeInfo.popupDetail) {
                PopupTextFormatter.format(this?.cn, this?.tc, this?.en)
            }
        }
    }
}
