/*
 * Robolectric test that starts the analytics SDK with the sensor server URL from global settings
 * and collects tracked events through the SDK's track callback. It then tracks a widget click and
 * checks that the click arrives with its view and widget names.
 */
package app.analytics

import com.obrodex.planner.enter.FHHIltApplication
import com.obrodex.planner.common.globalsetting.GlobalSettingManager
import com.obrodex.stock.base.BaseApplication
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** An event built with SensorManager reaches the Sensors SDK (its track callback) with its properties. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FHHIltApplication::class)
class TrackingTest {

    @Test
    fun trackedEventReachesTheSdk() {
        val serverUrl = GlobalSettingManager.sensorServer.url!!
        SensorManager.init(RuntimeEnvironment.getApplication() as BaseApplication, serverUrl)
        val sdk = SensorsDataAPI.sharedInstance()
        assertEquals(serverUrl, sdk.serverUrl)
        val got = LinkedBlockingQueue<Pair<String, JSONObject>>()
        // The callback stores each event's name with a copy of its properties.
        sdk.setTrackEventCallBack { name, props -> got.add(name to JSONObject(props.toString())); true }

        SensorManager.create("event_widget_click").viewName("我的").widgetName("关于我们").track()

        var event = got.poll(10, TimeUnit.SECONDS)
        // Other events may arrive first, so polling skips them. A 10-second wait that yields
        // nothing gives null, and the next line then fails.
        while (event != null && event.first != "event_widget_click") event = got.poll(10, TimeUnit.SECONDS)
        assertEquals("关于我们", event!!.second.getString("prop_widget_name"))
        assertEquals("我的", event.second.getString("prop_view_name"))
    }
}
