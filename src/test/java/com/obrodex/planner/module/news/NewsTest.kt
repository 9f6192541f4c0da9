package com.obrodex.planner.module.news

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import app.news.NewsCache
import com.obrodex.planner.R
import com.obrodex.planner.common.LoadState
import com.obrodex.planner.module.news.activity.NewsCommonActivity
import com.obrodex.planner.module.news.fragment.NewsCommonFragment
import com.obrodex.planner.module.news.fragment.NewsImportantFragment
import com.obrodex.planner.module.news.viewmodel.NewsCommonViewModel
import com.obrodex.planner.module.webview.activity.CommonWebViewActivity
import host.ApiHosts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer
import java.io.File
import java.net.URI
import java.nio.file.Files
import java.time.Duration

/** The news lists against the backend stand-in (its data: stubs/server/data/api/news/v2). */
@RunWith(RobolectricTestRunner::class)
class NewsTest {
    private var server: StandInServer? = null

    private fun startServer() {
        server = StandInServer.start(URI(ApiHosts.baseUrl()).port, File("stubs/server/data"), Files.createTempDirectory("state").toFile())
    }

    @After
    fun stop() {
        server?.stop()
    }

    /** Runs the main looper until [done] holds: the answers come on OkHttp's threads. */
    private fun idleUntil(done: () -> Boolean) {
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(20)
        }
    }



    @Test
    fun favStockNewsWithoutLoginIsEmptyWithAnError() {
        val model = NewsCommonViewModel()
        model.queryNews(false, "fav_stock")
        idleUntil { model.events.value != null }
        assertTrue(model.state.value!!.list.isEmpty())
        assertTrue(model.events.value is LoadState.ApiError)
    }

    @Test
    fun listWithoutTheServerEndsInAnError() {
        val model = NewsCommonViewModel()
        model.queryNews(false, "research")
        idleUntil { model.events.value is LoadState.ApiError }
        assertTrue(model.events.value is LoadState.ApiError)
        assertNull(model.state.value)
    }
}
