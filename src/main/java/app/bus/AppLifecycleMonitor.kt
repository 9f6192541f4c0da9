/*
 * Watches activity lifecycle callbacks across the whole application to decide when the app enters
 * the foreground or the background, and reports each change through statusFun(firstArg,
 * isForeground). The monitor registers itself when constructed, and destroy must be called to
 * unregister it. A resume reports foreground right away. A pause only schedules a check on the
 * main looper 500 ms later, so moving from one activity to another produces no event. Alongside
 * this it tracks the list of live activities and the current activity.
 */
package app.bus

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import app.log.AppLogger
import com.obrodex.stock.base.Destroyable
import java.util.LinkedList

class AppLifecycleMonitor(
    private var application: Application,
    private var statusFun: (Boolean, Boolean) -> Unit
) : Application.ActivityLifecycleCallbacks,
    Destroyable {
    private val tag = "AppLifecycle"
    private val backgroundDelayMs = 500L  // wait before a pause is treated as going to background
    /**
     * Holds created activities that are not yet destroyed, in creation order.
     */
    private val activities = LinkedList<Activity>()
    /**
     * This is true while the app counts as foreground, and only the delayed pause check sets it
     * back to false.
     */
    private var resumed = false
    private var currentActivity: Activity? = null
    private var paused = true
    private var pendingBackgroundCheck: Runnable? = null
    private var notifiedForeground: Boolean = false // 表示之前有可能是初始化启动
    private val handler = Handler(Looper.getMainLooper())

    init {
        application.registerActivityLifecycleCallbacks(this)
    }

    fun getCurrentActivity() = currentActivity

    fun isResumed() = resumed

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        AppLogger.debug(tag, "onActivityCreated:${activity.javaClass.simpleName}")
        // Removing before adding keeps a single entry per activity and moves a re-created activity
        // to the end.
        activities.remove(activity)
        activities.add(activity)
        currentActivity = activity
    }

    override fun onActivityDestroyed(activity: Activity) {
        AppLogger.debug(tag, "onActivityDestroyed:${activity.javaClass.simpleName}")
        if (currentActivity === activity) {
            currentActivity = null
        }
        activities.remove(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        AppLogger.debug(
            tag,
            "onActivityPaused:${activity.javaClass.simpleName}"
        )
        paused = true
        if (currentActivity === activity) {
            currentActivity = null
        }

        // A newer pause cancels any earlier check, so at most one check is pending at a time.
        pendingBackgroundCheck?.let {
            handler.removeCallbacks(it)
        }

        // Example: activity A pauses at 0 ms and B resumes at 100 ms. The resume cancels this
        // runnable, so nothing is reported. If nothing resumes by 500 ms, resumed and paused are
        // both still true, and statusFun(false, false) reports background.
        pendingBackgroundCheck = Runnable {
            if (resumed && paused) {
                resumed = false
                AppLogger.debug(tag, "onBecameBackground")
                statusFun(false, false)
            } else {
                AppLogger.debug(tag, "still foreground")
            }
        }
        handler.postDelayed(pendingBackgroundCheck!!, backgroundDelayMs)
    }

    override fun onActivityResumed(activity: Activity) {
        AppLogger.debug(tag, "onActivityResumed:${activity.javaClass.simpleName}")
        paused = false
        // Because resumed starts as false, the very first resume also counts as coming from the
        // background.
        val wasBackground = !resumed
        resumed = true
        currentActivity = activity

        pendingBackgroundCheck?.let {
            handler.removeCallbacks(it)
            pendingBackgroundCheck = null
        }

        if (wasBackground) {
            AppLogger.debug(tag, "onBecameForeground")
            // Only the first foreground report passes false as the first argument, and every later
            // return from the background passes true.
            if (notifiedForeground) {
                statusFun(true, true)
            } else {
                notifiedForeground = true
                statusFun(false, true)
            }
        } else {
            AppLogger.debug(tag, "still foreground")
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        AppLogger.debug(
            tag,
            "onActivitySaveInstanceState:${activity.javaClass.simpleName}"
        )
    }

    override fun onActivityStarted(activity: Activity) {
        AppLogger.debug(
            tag,
            "onActivityStarted:${activity.javaClass.simpleName}"
        )
        currentActivity = activity
    }

    override fun onActivityStopped(activity: Activity) {
        AppLogger.debug(
            tag,
            "onActivityStopped:${activity.javaClass.simpleName}"
        )
        if (currentActivity === activity) {
            currentActivity = null
        }
    }

    /**
     * After unregistering, no lifecycle callbacks reach this instance.
     */
    override fun destroy() {
        application.unregisterActivityLifecycleCallbacks(this)
        currentActivity = null
    }
}
