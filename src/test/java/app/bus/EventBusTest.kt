/*
 * Robolectric test of a lifecycle-bound EventBus subscription: a post while the owner is resumed
 * is delivered, and a post after the owner is destroyed is not. The bus's logging ends up in one
 * .xlog file that mentions the observe call.
 */
package app.bus

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.log.XlogLogger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class EventBusTest {

    /**
     * Minimal LifecycleOwner whose state the test sets directly through its registry.
     */
    private class Owner : LifecycleOwner {
        val registry = LifecycleRegistry(this)
        override val lifecycle: Lifecycle get() = registry
    }

    @Test
    fun deliversToALifecycleBoundSubscriberUntilTheOwnerIsDestroyed() {
        AppConfig.init(RuntimeEnvironment.getApplication())
        val owner = Owner().apply { registry.currentState = Lifecycle.State.RESUMED }
        val received = mutableListOf<String>()
        EventBus.observe(NetStatusEvent::class).bindLifecycle(owner.lifecycle)
            .subscribe { received.add("net=${it.isAvailable}") }

        EventBus.post(NetStatusEvent(true))
        // Delivery runs on the main looper, so the looper is idled before checking.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("net=true"), received)

        owner.registry.currentState = Lifecycle.State.DESTROYED
        EventBus.post(NetStatusEvent(false))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("net=true"), received)

        // the bus logs through XlogLogger, whose appender writes .xlog files under the files dir
        XlogLogger.flush()
        val logs = File(XlogLogger.getLogPath()).listFiles()!!.filter { it.name.endsWith(".xlog") }
        // single fails when there is no .xlog file or more than one.
        assertTrue(logs.single().readText().contains("observe NetStatusEvent"))
    }
}
