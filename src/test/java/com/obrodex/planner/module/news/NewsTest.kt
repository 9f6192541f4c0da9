package com.obrodex.planner.module.news

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import app.news.NewsCache
import com.obrodex.planner.R
import com.obrodex.planner.common.LoadState
import com.obrodex.planner.enter.FHApplication
import com.obrodex.planner.module.news.activity.NewsCommonActivity
import com.obrodex.planner.module.news.fragment.NewsCommonFragment
import com.obrodex.planner.module.news.fragment.NewsImportantFragment
import com.obrodex.planner.module.news.viewmodel.NewsCommonViewModel
import com.obrodex.planner.module.user.UserUtils
import com.obrodex.planner.module.webview.activity.CommonWebViewActivity
import host.ApiHosts
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer
import testing.StandIn
import java.io.File
import java.net.URI
import java.nio.file.Files
import java.time.Duration

/** The news lists against the backend stand-in (its data: stubs/server/data/api/news/v2). */
@RunWith(RobolectricTestRunner::class)
class NewsTest {
    private var server: StandInServer? = null

    private fun startServer() {
        server = StandIn.start()
    }

    @After
    fun stop() {
        server?.stop()
    }

    /** Runs the main looper until [done] holds: the answers come on OkHttp's threads. */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000 // a cold first run can take seconds for the stand-in's answers
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(20)
        }
    }

    @Test
    fun researchListLoadsPagesToTheEndRefreshesAndARowOpensItsDetail() {
        startServer()
        // as after the user agreement: the SDKs, among them the refresh layouts' header, are set up
        (RuntimeEnvironment.getApplication() as FHApplication).initSdk()
        val activity = Robolectric.buildActivity(NewsCommonActivity::class.java).setup().get()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<NewsCommonFragment>().single()
        val list = fragment.viewBinding.recyclerView
        idleUntil { list.adapter!!.itemCount == 20 }
        assertEquals(20, list.adapter!!.itemCount)

        // the next page: the stand-in's last 5 research notes, then no more
        val model = ViewModelProvider(fragment)[NewsCommonViewModel::class.java]
        model.queryNews(true, "research")
        idleUntil { list.adapter!!.itemCount == 25 }
        assertEquals(25, list.adapter!!.itemCount)
        assertFalse(model.state.value!!.hasMore)

        // a pull loads the first page again
        fragment.viewBinding.refreshLayout.autoRefresh()
        idleUntil { list.adapter!!.itemCount == 20 }
        assertEquals(20, list.adapter!!.itemCount)

        // a row opens the news detail page and is marked read
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(CommonWebViewActivity::class.java.name, next.component!!.className)
        assertTrue(next.getStringExtra("key_url")!!.contains("informationDetail.html#/?id=r1001"))
        assertTrue(NewsCache.isRead("r1001"))
    }

    @Test
    fun headlinePageShowsMorningTopAndHeadlineBlocks() {
        startServer()
        // nothing in the app hosts the headline page yet: it is put in the news activity's container
        val activity = Robolectric.buildActivity(NewsCommonActivity::class.java).setup().get()
        val fragment = NewsImportantFragment()
        activity.supportFragmentManager.beginTransaction().replace(R.id.G1, fragment).commitNow()
        val list = fragment.viewBinding.recyclerView
        // morning block + 2 topped headlines + the first 3 headlines + topics block + the other 3
        idleUntil { list.adapter!!.itemCount == 10 }
        assertEquals(10, list.adapter!!.itemCount)
    }

    @Test
    fun favStockNewsWithoutLoginIsEmptyWithAnError() {
        // another test class in this JVM may have left its user logged in
        runBlocking { UserUtils.logout(needNotifyServer = false) }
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
