/*
 * Activity extensions that attach an ActivityLifecycleListener to an activity or detach it. From
 * API 29 they use the platform's per-activity callbacks, and below that they fall back to an
 * androidx Lifecycle observer on a FragmentActivity. On older versions a plain Activity is left
 * untouched.
 */
package app.bus

import android.app.Activity
import android.os.Build
import androidx.fragment.app.FragmentActivity
import com.obrodex.stock.common.ActivityLifecycleListener

fun Activity.registerLifecycleListener(listener: ActivityLifecycleListener): Boolean {
    try {
        // Activity.registerActivityLifecycleCallbacks only exists from Android Q (API 29).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            registerActivityLifecycleCallbacks(listener)
        } else if (this is FragmentActivity) {
            this.lifecycle.addObserver(listener)
        }
        return true
    } catch (exception: Throwable) {
        exception.printStackTrace()
        return false
    }
}

/**
 * This returns false only when the removal throws, and a thrown error is printed rather than
 * propagated.
 */
fun Activity.unregisterLifecycleListener(listener: ActivityLifecycleListener): Boolean {
    try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            unregisterActivityLifecycleCallbacks(listener)
        } else if (this is FragmentActivity) {
            this.lifecycle.removeObserver(listener)
        }
        return true
    } catch (exception: Throwable) {
        exception.printStackTrace()
        return false
    }
}
