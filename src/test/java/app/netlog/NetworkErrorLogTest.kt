/*
 * Sends one failing request through the app's HttpService and follows the error into the
 * Room-backed network error log and out through the report upload. A StandInServer listens on the
 * port of the configured base URL and writes into a temporary state directory. The test polls the
 * DAO until a row appears and checks its columns. It then triggers an upload and checks both the
 * reports file and that the table was emptied. The server is stopped in finally even when an
 * assertion fails.
 */
package app.netlog

import com.obrodex.planner.enter.FHHIltApplication
import app.bus.AppConfig
import com.obrodex.planner.common.globalsetting.GlobalSettingManager
import com.obrodex.planner.db.DBHelper
import com.obrodex.stock.common.http.HttpRequest
import com.obrodex.stock.common.http.HttpService
import com.obrodex.stock.common.http.ServiceRegistry
import com.obrodex.stock.utils.AppUtils
import com.obrodex.stock.network_log.NetworkErrorLog
import errorlog.ErrorLogConfig
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.StandInServer
import testing.StandIn
import java.io.File
import java.net.URI
import java.nio.file.Files

/** An HTTP 500 from the stand-in lands in the network error log (Room) and is uploaded to /log/v1/report. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FHHIltApplication::class)
class NetworkErrorLogTest {

    @Test
    fun http500IsStoredThenUploaded() {
        // A fresh directory for each run, so log_reports.json holds only this run's reports.
        val state = Files.createTempDirectory("state").toFile()
        val baseUrl = GlobalSettingManager.getSetting().getBaseUrl()!!
        // Uses the port taken from the app's own base URL, so the app's client reaches this server
        // without any change to settings.
        val server = StandInServer.start(URI(baseUrl).port, File("stubs/server/data"), state)
        try {
            // the device is online (HeaderInterceptor refuses requests without an internet network)
            StandIn.online()
            // Initialised before the request is sent, so the failing call has a log to land in.
            NetworkErrorLog.init(ErrorLogConfig())
            // "num" that is no number makes the stand-in fail with a 500
            val request = HttpRequest("/news/v2/type/list", "req-500", mapOf("num" to "many"))
            // The URL is the base URL plus the request's method path, which is the exact string
            // the row's url column must hold.
            val response = ServiceRegistry.get(HttpService::class.java).postHttpRequest(baseUrl + request.method, request).execute()
            assertEquals(500, response.code())

            val dao = DBHelper.database.getItemDao()
            var rows = emptyList<NetworkLogEntity>()
            // The row may be written after the response returns. The test polls up to 50 times
            // with a 100 ms pause, about 5 s in all, and stops as soon as rows is non-empty.
            repeat(50) { if (rows.isEmpty()) { Thread.sleep(100); rows = runBlocking { dao.getAllLogs() } } }
            // single() also fails if the one request produced more than one row.
            val row = rows.single()
            assertEquals("500", row.code)
            assertEquals("HttpError", row.type)
            assertEquals(baseUrl + request.method, row.url)
            assertEquals("Android", row.platform)
            assertEquals(AppUtils.getOsVersion(), row.platformVersion) // each value in its own column
            assertEquals(AppConfig.language, row.langType)
            assertEquals("wifi", row.netType)

            // triggerUpload must return true. The count of 0 checked afterwards means the uploaded
            // rows were deleted from the table.
            assertTrue(runBlocking { NetworkErrorLog.triggerUpload() })
            val reports = File(state, "log_reports.json").readText()
            assertTrue(reports, reports.contains("/news/v2/type/list") && reports.contains("\"500\""))
            assertEquals(0, runBlocking { dao.countLogs() })
        } finally {
            server.stop()
        }
    }
}
