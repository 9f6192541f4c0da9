package app.bus

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.user.session.UserUpdateEvent

/** Calls back when a user logs in, for as long as the activity that waits for it lives. */
object LoginResultBus {
    fun observe(activity: Activity, onLogin: () -> Unit) {
        val builder = EventBus.observe(UserUpdateEvent::class)
        if (activity is LifecycleOwner) builder.bindLifecycle(activity.lifecycle, Lifecycle.Event.ON_DESTROY)
        builder.subscribe { if (it.isLoginEvent) onLogin() }
    }
}
