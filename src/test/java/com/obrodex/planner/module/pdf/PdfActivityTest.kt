/*
 * Runs PdfActivity against a StandInServer started on the port taken from ServerConfig.baseUrl().
 * The server reads stubs/server/data and writes to a fresh temporary state directory. PdfRenderer
 * is replaced by ShadowPdfRenderer and its page shadow. Each test passes a pdf route to
 * GotoPageHelper.handleUrl and builds the activity from the intent it started. One test checks
 * that the first page keeps the sample's aspect; the other checks that a missing file finishes the
 * activity.
 */
package com.obrodex.planner.module.pdf

import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import app.navigation.GotoPageHelper
import com.obrodex.stock.uikit.pdfviewer.ShadowPdfRenderer
import config.ServerConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.StandInServer
import testing.StandIn
import java.io.File
import java.net.URI
import java.nio.file.Files

/** The stand-in's PDF, opened by the goto route the popup ad carries, shows its first page (PdfRenderer through ShadowPdfRenderer). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowPdfRenderer::class, ShadowPdfRenderer.ShadowPage::class])
class PdfActivityTest {
    private lateinit var server: StandInServer

    @Before
    fun start() {
        // The port comes from the app's own base URL so its requests reach this server.
        server = StandInServer.start(URI(ServerConfig.baseUrl()).port, File("stubs/server/data"), Files.createTempDirectory("state").toFile())
    }

    @After
    fun stop() = server.stop()

    @Test
    fun pdfFromTheStandInShowsItsFirstPage() {
        val app = RuntimeEnvironment.getApplication()
        // The url query parameter carries the full download address built from the server's base
        // URL.
        GotoPageHelper.handleUrl(app, "exampleapp://planner.example/pdf?title=Guide&url=${server.baseUrl()}/oss/v1/Download/sample.pdf")
        val activity = Robolectric.buildActivity(PdfActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val pdfView = activity.viewBinding.pdfView
        val deadline = System.currentTimeMillis() + 10_000
        // The view adds page views only once measured and laid out, so each round forces a 600 x
        // 800 measure and layout, for up to 10 seconds, until a child appears.
        while (pdfView.childCount == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            pdfView.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
            pdfView.layout(0, 0, 600, 800)
            Thread.sleep(20)
        }
        assertEquals(1, pdfView.pageCount)
        val page = ((pdfView.getChildAt(0) as ImageView).drawable as BitmapDrawable).bitmap
        // For example, a bitmap 600 wide must be 600 * 200 / 300 = 400 high; the division is
        // integer.
        assertEquals(page.width * 200 / 300, page.height) // the sample page is 300 x 200
    }

    @Test
    fun aMissingPdfEndsInTheViewersRequestFailed() {
        val app = RuntimeEnvironment.getApplication()
        GotoPageHelper.handleUrl(app, "exampleapp://planner.example/pdf?title=Guide&url=${server.baseUrl()}/oss/v1/Download/no-such.pdf")
        val activity = Robolectric.buildActivity(PdfActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // Waits until the viewer's failed request finishes the activity.
        StandIn.idleUntil { activity.isFinishing }
        assertTrue(activity.isFinishing)
    }
}
