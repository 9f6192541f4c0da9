/*
 * Builds and posts message-push notifications on the "default" channel, checks and requests
 * notification permission, and opens the app's system notification settings. Notifications are
 * posted only to the "default" channel, so on Android O and later createNotificationChannel should
 * run before showMsgPushNotification. A tap on a notification launches SchemeActivity, carrying
 * the push params as JSON and the source name. The object keeps one counter, which serves as both
 * the PendingIntent request code and the notification id.
 */
package app.image

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.FragmentActivity
import app.bus.JsonTools
import app.bus.TypeReference
import app.log.AppLogger
import com.obrodex.planner.R
import com.obrodex.planner.common.msgpush.MsgPushParams
import com.obrodex.planner.common.msgpush.MsgPushSource
import com.obrodex.planner.utils.tip.Tip
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.obrodex.planner.enter.activity.SchemeActivity

object NotificationUtils {
    /**
     * Goes up by one after each notify, so each notification gets a new id and is not replaced by
     * the next one.
     */
    private var notificationId = 0

    fun createNotificationChannel(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = ResourceHelper.getString(R.string.g1)
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            // This id must match the "default" channel id used by the builder in
            // showMsgPushNotification.
            val channelId = "default"
            val channel = NotificationChannel(channelId, name, importance)
            val notificationManager: NotificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Register the channel with the system
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * 检测 通知（系统，非应用内）
     */
    fun areNotificationsEnabled(context: Context): Boolean {
        return NotificationManagerCompat.from(context).areNotificationsEnabled()
    }

    fun showMsgPushNotification(context: Context, source: MsgPushSource, msgPushParams: MsgPushParams) {
        //点开app时所启动的界面
        val intent = Intent(context, SchemeActivity::class.java)
        // NEW_TASK is needed because the activity may be started from a context that is not an
        // Activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

        // If serialization throws, the error is logged and the extra is null. If the adapter
        // returns null, the extra is an empty string.
        val msgPushStr = try {
            val type = object : TypeReference<MsgPushParams>() {}.type
            val moshiAdapter = JsonTools.getMoshi().adapter<MsgPushParams>(type)
            moshiAdapter.toJson(msgPushParams) ?: ""
        } catch (e: Throwable) {
            AppLogger.error("JsonTools", "################\n $msgPushParams \n#############")
            AppLogger.error("JsonTools", "toJson failed:$e")
            null
        }
        intent.putExtra("key_msg_push", msgPushStr)
        intent.putExtra("key_msg_push_source", source.name)
        // Gets the same context, request code, intent and flags as the getActivity call below.
        PushAutoTrackHelper.hookIntentGetActivity(
            context,
            notificationId,
            intent,
            PendingIntent.FLAG_IMMUTABLE
        )
        //支持在通知被点击后，使用该意图启动指定 Activity 来处理点击事件。
        val pendingIntent = PendingIntent.getActivity(
            //用于定义 context 参数，表示当前的上下文环境。
            context,
            //请求码
            notificationId,
            //第三个参数：intent
            //在使用 PendingIntent 的 getActivity() 方法时，我们可以通过这个参数来传递要执行的目标活动对应的 Intent 对象，以便在通知被点击后启动该活动
            intent,
            //PendingIntent.FLAG_IMMUTABLE 表示这个待发送的 Intent 是不可变的，即一旦创建就无法对其进行修改
            PendingIntent.FLAG_IMMUTABLE
        )
        // Runs after the PendingIntent exists, with that PendingIntent plus the same arguments
        // used to build it.
        PushAutoTrackHelper.hookPendingIntentGetActivity(
            pendingIntent,
            context,
            notificationId,
            intent,
            PendingIntent.FLAG_IMMUTABLE
        )
        // The request code above and the notify id below are the same value, taken before the
        // increment. Extras are ignored when PendingIntents are matched, so a reused code with
        // FLAG_IMMUTABLE would return an older PendingIntent with stale extras.
        val builder = NotificationCompat.Builder(context, "default")
            .setSmallIcon(R.drawable.M)
            .setContentTitle(msgPushParams.title)
            .setContentText(msgPushParams.summary)
            .setWhen(msgPushParams.msgTime ?: System.currentTimeMillis())
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
        with(NotificationManagerCompat.from(context)) {
            // notificationId is a unique int for each notification that you must define.
            notify(notificationId++, builder.build())
        }
    }

    /**
     * 确认通知权限 ！必须在主线程调用！
     */
    fun requestNotificationPermission(activity: FragmentActivity, dismissListener: (() -> Unit)?) {

        // When notifications are already enabled, this returns without calling dismissListener.
        if (areNotificationsEnabled(activity))
            return

        //高版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            !activity.shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)
        ) {
            // On Android 13 and later, when no rationale is needed, the runtime permission is
            // requested. The callback logs the result and calls dismissListener whether or not the
            // permission was granted.
            PermissionUtils.requestPermissions(
                activity,
                arrayOf(Manifest.permission.POST_NOTIFICATIONS)
            ) {
                AppLogger.info("NotificationUtils", "grantPermissionOnce granted=$it")
                dismissListener?.invoke()
            }
        } else {
            // On older versions, or when a rationale should be shown, a dialog is shown whose OK
            // button opens notification settings.
            Tip.showDialogDefault(
                activity,
                title = ResourceHelper.getString(R.string.T1),
                content = ResourceHelper.getString(R.string.S1),
                okButText = ResourceHelper.getString(R.string.A0),
                okButCallback = { openNotificationSettings(activity) },
                cancelButText = ResourceHelper.getString(R.string.v),
                cancelable = true,
                contentTextSize = 12f,
                dismissListener = dismissListener,
            )
        }
    }

    fun openNotificationSettings(context: Context) {
        val intent = Intent()
        val packageName = context.packageName
        val uid = context.applicationInfo.uid
        // The two extras added on O and later use the platform extra names. The app_package and
        // app_uid extras are added on every version.
        intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.putExtra("android.provider.extra.APP_PACKAGE", packageName)
            intent.putExtra("android.provider.extra.CHANNEL_ID", uid)
        }
        intent.putExtra("app_package", packageName)
        intent.putExtra("app_uid", uid)
        context.startActivity(intent)
    }
}
