/*
 * Checks the server for an app upgrade, decides whether to show the upgrade dialog, and installs a
 * downloaded APK through the system package installer. checkAppUpgrade stores the fetched result
 * in appUpgradeResult, which shouldRemind and isForceUpdate read later, and reports its outcome to
 * the popup chain when it may show the dialog. Download progress goes out both as an
 * upgrade-channel notification and as an event-bus event. A file remembered with setPendingInstall
 * is MD5-checked and handed to the installer by installPendingApk, which then clears the pending
 * state. Daily dialog counts per upgrade id are persisted through FeatureSwitch.
 */
package com.obrodex.planner.module.cms.upgrade_management

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.FileProvider
import app.bus.tryInvoke
import app.bus.EventBus
import app.bus.JsonTools
import app.bus.SingleManager
import app.bus.TypeReference
import app.image.DateUtils
import app.image.ResourceHelper.getString
import app.log.AppLogger
import com.obrodex.planner.R
import com.obrodex.planner.common.FeatureSwitch
import com.obrodex.planner.common.http.oss.OssRealUrlResult
import com.obrodex.planner.common.popup_chain.PopupKey
import com.obrodex.planner.module.cms.service.AppUpgradeResult
import com.obrodex.planner.utils.tip.Tip
import com.obrodex.stock.base.BaseApplication
import com.obrodex.stock.common.http.isSuccess
import com.obrodex.stock.utils.DigestHelper
import com.obrodex.stock.utils.FileUtil
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import popup.PopupChain
import popup.PopupStatus
import upgrade.UpgradeProgressEvent
import upgrade.UpgradeType
import java.io.File

class UpgradeHelper {

    /**
     * Last successful result; a successful response with no result leaves it unchanged, so callers
     * may still see an earlier check's data.
     */
    var appUpgradeResult: AppUpgradeResult? = null
        private set
    /**
     * Every progress notification is posted and cancelled with this one id, so each update
     * replaces the previous one.
     */
    private val notificationId = 121
    /**
     * Together with pendingFilePath, set by setPendingInstall and consumed and cleared by
     * installPendingApk.
     */
    private var pendingMd5: String? = null
    val channelId = "obrodex_upgrade_channel_id"
    val channelNameProvider: () -> String  = { getString(R.string.upgrade_channel_name) }
    private var pendingFilePath: String? = null
    /**
     * Reset at the start of every check and set from the dialog's return value; it decides the
     * popup chain status.
     */
    var popupShowing = false
    /**
     * Set to true by installApk before its checks; nothing in this class sets it back.
     */
    var installing = false
    fun getWorkTag() = "obrodex_upgrade_download_worker"

    companion object {
        @get:JvmName("instance")
        val instance: UpgradeHelper get() = getInstance()

        /**
         * Shared instance from SingleManager; the !! throws if it returns null.
         */
        fun getInstance(): UpgradeHelper {
            return SingleManager.getOrCreate(UpgradeHelper::class.java)!!
        }
    }

    fun cancelUpgradeNotifications() {
        val context = BaseApplication.getAppContext()
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val activeNotifications = manager.activeNotifications
        // Channel ids exist only from Android O, so below that only the fixed id is cancelled.
        if(activeNotifications.isNotEmpty() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            for(index in activeNotifications.indices){
                val item = activeNotifications.get(index)
                val notification = item.notification
                if(notification.channelId == channelId){
                    manager.cancel(item.id)
                }
            }
        }
        manager.cancel(notificationId)
    }

    fun checkAppUpgrade(
        showDialog: Boolean = true,
        onResult: ((AppUpgradeResult?) -> Unit)? = null,
        onError: (() -> Unit)? = null) {
        // Marks the upgrade slot as loading so popups queued behind it wait for this check.
        if (showDialog) PopupChain.getInstance().setStatus(PopupKey.APP_UPGRADE, PopupStatus.LOADING)
        MainScope().launch {
            popupShowing = false
            // A failure inside the fetch is captured in r instead of escaping the coroutine; a
            // missing or unsuccessful response counts as an error.
            val r = tryInvoke { fetchAppUpgradeBlock() }
            val s = r.value.isSuccess()
            // On failure onResult is never called and the chain is told the slot finished with an
            // error.
            if(!s){ onError?.invoke(); if (showDialog) PopupChain.getInstance().setStatus(PopupKey.APP_UPGRADE, PopupStatus.COMPLETE_ERROR); return@launch }
            // Serialized only for the log line below; a Moshi failure logs the raw result and
            // leaves json null.
            val json = r.value?.result?.let { result ->
                runCatching { JsonTools.getMoshi().adapter<Any>(object : TypeReference<Any>() {}.type).toJson(result) ?: "" }
                    .getOrElse { e -> AppLogger.error("JsonTools", "################\n $result \n#############"); AppLogger.error("JsonTools", "toJson failed:"+e); null }
            }
            AppLogger.error("UpgradeHelper", json.toString())
            r.value?.result?.let {
                val value = it
                appUpgradeResult = value
                if (isForceUpdate()) {
                    // getRealUrl suspends, so the real URL and effective time are stored on
                    // upgradeInfo before any dialog opens; a missing ossId or failed lookup leaves
                    // them untouched.
                    getRealUrl(value.upgradeInfo?.ossId) {
                        AppLogger.debug("UpgradeHelper", "realUrl = ${it?.realUrl}" + ", effectiveTime = ${it?.effectiveTime}")
                        value.upgradeInfo?.realUrl = it?.realUrl
                        value.upgradeInfo?.effectiveTime = it?.effectiveTime
                    }
                    if(showDialog){
                        val updateType = value.upgradeInfo?.updateType
                        // COMPELLING always shows; DIALOG obeys the daily cap; any other type
                        // shows nothing and popupShowing stays false.
                        if (updateType == UpgradeType.COMPELLING.value) {
                            popupShowing = UpgradeDialogActivity.show(BaseApplication.getCurrentActivity())
                        } else if(updateType == UpgradeType.DIALOG.value){
                            // shouldShowPopup returns true when the cap is reached, so the dialog
                            // opens only on false, and the count goes up before showing. Example:
                            // popupNumber 3 with two showings today gives 2 < 3, so it shows and
                            // the count becomes 3.
                            if (!shouldShowPopup(value.upgradeInfo?.id?:0, value.upgradeInfo?.popupNumber?:0)) {
                                incrementPopupCount(value.upgradeInfo?.id?:0)
                                popupShowing = UpgradeDialogActivity.show(BaseApplication.getCurrentActivity())
                            }
                        }
                    }
                }
            }
            // Receives appUpgradeResult, which may still hold an earlier check's value.
            onResult?.invoke(appUpgradeResult)

            // only the check that may show the dialog takes part in the popup chain (the dialog's own re-check does not release the popups behind it)
            if (!showDialog) return@launch
            if (popupShowing) PopupChain.getInstance().setStatus(PopupKey.APP_UPGRADE, PopupStatus.SHOWING)
            else PopupChain.getInstance().setStatus(PopupKey.APP_UPGRADE, PopupStatus.COMPLETE_SKIPPED)
        }
    }

    /**
     * Does nothing when no pending path is set or the file is gone; otherwise the pending state is
     * cleared even if installApk rejects the file.
     */
    fun installPendingApk() {
        if (FileUtil.fileExists(pendingFilePath)) {
            val context = BaseApplication.getAppContext()
            installApk(context, pendingFilePath!!, pendingMd5)
            clearPending()
        }
    }
    fun clearPending(){
        pendingFilePath = null
        pendingMd5 = null
    }

    /**
     * Same install intent as installApk, plus the expected MD5 as the "key_md5" extra; returns
     * null when the file does not exist.
     */
    fun buildInstallIntent(context: Context, filePath: String, fileMD5: String?): Intent? {
        val file = File(filePath)
        if (file.exists()) {
            val intent = Intent(Intent.ACTION_VIEW)
            // The authority must match a FileProvider declared for this package, or getUriForFile
            // throws.
            val uri = FileProvider.getUriForFile(context, BaseApplication.getAppContext().packageName + ".provider", file)
            intent.putExtra("key_md5", fileMD5)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.setDataAndType(uri, "application/vnd.android.package-archive")
            return intent
        }
        return null
    }

    /**
     * Posts or updates the ongoing download notification; progress is treated as a percentage out
     * of 100.
     */
    fun showProgressNotification(context: Context, progress: Int, pendingIntent: PendingIntent?) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(channelId, channelNameProvider(), NotificationManager.IMPORTANCE_LOW)
            manager.createNotificationChannel(channel)
        }
        // Example: progress 100 gives a title ending in "100%" plus the completion text, which is
        // also the body; any other value leaves the body empty.
        val tip = if (progress == 100) getString(R.string.upgrade_download_complete) else ""
        val notification = NotificationCompat.Builder(context, channelId)
            .setAutoCancel(true)
            .setSmallIcon(R.mipmap.upgrade_notification_icon)
            .setContentIntent(pendingIntent)
            .setProgress(100, progress, false)
            .setContentTitle(getString(R.string.upgrade_downloading) + " " + progress + "%" + " " + tip)
            .setContentText(tip)
            .setOngoing(true)
            .build()
        manager.notify(notificationId , notification)
        PushAutoTrackHelper.onNotify(manager, notificationId, notification)
    }

    /**
     * Calls back only on a successful lookup; a null ossId or a failure returns without invoking
     * callback.
     */
    suspend fun getRealUrl(
        ossId: String?,
        callback: ((OssRealUrlResult?) -> Unit)?
    ) {
        if (ossId == null) return
        val r = tryInvoke { fetchRealUrlBlock(ossId) }
        val success = r.value.isSuccess()
        if (success) {
            callback?.invoke(r.value?.result)
        }
    }

    /**
     * Tells callers whether the upgrade channel still exists at low importance, for example after
     * the user changed its settings.
     */
    fun hasUpgradeChannel(context: Context): Boolean {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channels = notificationManager.notificationChannels
            channels.any { it.id == channelId && it.importance == NotificationManager.IMPORTANCE_LOW }
        } else {
            true
        }
    }

    /**
     * Verifies the file and starts the system installer; each failure ends in a toast rather than
     * an exception.
     */
    fun installApk(context: Context,filePath: String, fileMD5: String?){
        installing = true
        // Launched on the main dispatcher, so the cancellation is queued rather than run before
        // the checks below.
        MainScope().launch {
            cancelUpgradeNotifications()
        }
        val file = File(filePath)
        if(file.exists().not()){
            Tip.toastShortRes(R.string.upgrade_file_not_exist); return
        }
        // A null MD5 skips verification; a mismatch deletes the file so the corrupt download is
        // not reused from disk.
        if(fileMD5 != null && fileMD5 != DigestHelper.fileMd5(file)){
            Tip.toastShortRes(R.string.upgrade_file_md5_error); FileUtil.deleteFile(filePath); return
        }
        // Catches a missing FileProvider setup or no activity able to install, showing the
        // exception message.
        runCatching {
            val intent = Intent(Intent.ACTION_VIEW)
            val uri = FileProvider.getUriForFile(context, BaseApplication.getAppContext().packageName + ".provider", file)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.setDataAndType(uri, "application/vnd.android.package-archive")
            context.startActivity(intent)
        }.onFailure {
            Tip.toastShort(it.message.toString())
        }
    }

    fun postProgress(progress: Int) {
        EventBus.post(UpgradeProgressEvent(progress))
    }

    fun setPendingInstall(filePath: String?, targetMd5: String?){
        pendingFilePath = filePath
        pendingMd5 = targetMd5
    }

    /**
     * Adds one showing for this id and persists the map; a new record starts at today with 0 and
     * ends at 1. The date is not checked here, because shouldShowPopup has already reset a stale
     * record.
     */
    fun incrementPopupCount(id:Int) {
        val map = FeatureSwitch.getUpgradePopupTimes()

        val record = map[id] ?: UpgradeRecord(id, DateUtils.getTodayStartMillis(), 0)
        record.times += 1
        map[id] = record
        FeatureSwitch.setUpgradePopupTimes(map)
    }

    /**
     * True when the stored link is unusable: no effective time, its window since timeStamp has run
     * out, or no real URL.
     */
    fun shouldRemind(): Boolean {
        val effectiveTime = appUpgradeResult?.upgradeInfo?.effectiveTime
        // Seconds, matching timeStamp and effectiveTime; example: timeStamp 1000, effectiveTime
        // 600 and now 1700 give 700 >= 600, so it reminds.
        val time = System.currentTimeMillis()/1000
        val downTimeStamp = appUpgradeResult?.upgradeInfo?.timeStamp?: 0

        if (
            effectiveTime == null ||
            time - downTimeStamp >= effectiveTime ||
            appUpgradeResult?.upgradeInfo?.realUrl.isNullOrEmpty()
        ){
            return true
        }
        return false
    }

    fun isForceUpdate(): Boolean {
        if (appUpgradeResult?.needUpgrade == 1) {
            return true
        }
        return false
    }

    /**
     * Returns true when today's cap is reached, meaning the dialog should not show; a popupNumber
     * of 0 or less is always reached.
     */
    fun shouldShowPopup(id: Int, popupNumber:Int): Boolean {
        val map = FeatureSwitch.getUpgradePopupTimes()
        val todayStart = DateUtils.getTodayStartMillis()

        // A first-seen id gets a zero-count record for today, saved at once.
        val record = if (map.containsKey(id)) {
            map[id]!!
        } else {
            val newRecord = UpgradeRecord(id, todayStart, 0)
            map[id] = newRecord
            FeatureSwitch.setUpgradePopupTimes(map)
            newRecord
        }
        // 跨天后重置弹窗次数
        if (record.date != todayStart) {
            // record is the map's own entry, so saving map below stores the reset.
            record.date = todayStart
            record.times = 0
            FeatureSwitch.setUpgradePopupTimes(map)
        }
        if (record.times >= popupNumber) {
            return true  // 今天弹窗次数已达上限，不再弹
        }
        AppLogger.debug("UpgradeHelper", "popupNumber = " + map[id])
        return false
    }

    /**
     * Opens the app's store page, optionally in a given store app, falling back to webUrl; returns
     * whether an activity was started, and false on any exception.
     */
    fun openMarket(
        appPkg: String,
        marketPkg: String,
        webUrl: String? = null
    ): Boolean {
        try {
            if (appPkg.isEmpty()) return false

            val marketUri = Uri.parse("market://details?id=$appPkg")
            val marketIntent = Intent(Intent.ACTION_VIEW, marketUri).apply {
                if (marketPkg.isNotEmpty()) {
                    setPackage(marketPkg)
                }
            }

            // Starts only when something can handle the intent, so startActivity cannot fail with
            // ActivityNotFoundException.
            if (marketIntent.resolveActivity(BaseApplication.getAppContext().packageManager) != null) {
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                BaseApplication.getAppContext().startActivity(marketIntent)
                return true
            }
            // The web fallback is tried only when the market intent has no handler and webUrl is
            // non-empty.
            if (!webUrl.isNullOrEmpty()) {
                val webIntent = Intent(Intent(Intent.ACTION_VIEW)).apply {
                    data = Uri.parse(webUrl)
                }
                if (webIntent.resolveActivity(BaseApplication.getAppContext().packageManager) != null) {
                    webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    BaseApplication.getAppContext().startActivity(webIntent)
                    return true
                }
            }
            return false

        } catch (e: Throwable) {
            return false
        }
    }

}
