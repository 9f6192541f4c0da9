/*
 * Shows the "headline" news feed as a pull-to-refresh list under an auto-looping ad banner.
 * Refresh, load-more, first resume, reconnecting while resumed and a NewsFreshEvent all call
 * loadNews, which queries NewsCommonViewModel and, on a fresh load, AdvertisementViewModel. The
 * view model's events LiveData drives the loading dialog, the end of refresh and load-more
 * animations, and error toasts. Its state LiveData is split across the sections of one
 * ConcatAdapter after a 400 ms delay. onInitView must call initBanner before initObservers,
 * because the banner observer writes into the lateinit bannerAdapter.
 */
package com.obrodex.planner.module.news.fragment

import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import app.bus.EventBus
import app.feed.NewsCommonItemBean
import app.log.AppLogger
import news.NewsFreshEvent
import com.obrodex.planner.R
import com.obrodex.planner.common.LoadState
import com.obrodex.planner.databinding.FragmentNewsImportantBinding
import com.obrodex.planner.module.advertisement.viewmodel.AdvertisementViewModel
import com.obrodex.planner.module.news.adapter.NewsCommonAdapter
import com.obrodex.planner.module.news.adapter.NewsMorningAdapter
import com.obrodex.planner.module.news.adapter.NewsTopAdapter
import com.obrodex.planner.module.news.adapter.NewsTopicAdapter
import com.obrodex.planner.module.news.viewmodel.NewsCommonViewModel
import com.obrodex.planner.utils.tip.Tip
import com.obrodex.stock.base.ConnectionAware
import com.obrodex.stock.base.IViewBindingable
import com.obrodex.stock.views.banner.advertisement.AdBannerRecyclerAdapter
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle

@SensorsDataFragmentTitle(title = "首页-资讯-要闻")
class NewsImportantFragment :
    Hilt_NewsImportantFragment(), IViewBindingable<FragmentNewsImportantBinding>, ConnectionAware {
    /**
     * The binding is inflated on first access under a lock, then reused for the fragment's
     * lifetime.
     */
    override val viewBinding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        FragmentNewsImportantBinding.inflate(layoutInflater)
    }

    private val adViewModel by viewModels<AdvertisementViewModel>()
    private val newsViewModel by viewModels<NewsCommonViewModel>()
    /**
     * Not in the initial ConcatAdapter; it is inserted at position 0 only when a fresh,
     * non-load-more state carries morning items.
     */
    private val morningAdapter = NewsMorningAdapter()
    private val leadCommonAdapter = NewsCommonAdapter()
    private val trailingCommonAdapter = NewsCommonAdapter()
    private val topAdapter = NewsTopAdapter()
    private val topicAdapter = NewsTopicAdapter()
    private lateinit var bannerAdapter: AdBannerRecyclerAdapter

    /**
     * Section order: top items, the first three common items, topics, then every remaining common
     * item, so topics sit after the third common item.
     */
    private val concatAdapter = ConcatAdapter(
        topAdapter,
        leadCommonAdapter,
        topicAdapter,
        trailingCommonAdapter
    )

    override fun onResume() {
        super.onResume()
    }

    override fun onInitView(view: View?) {
        super.onInitView(view)

        viewBinding.refreshLayout.setOnRefreshListener {
            loadNews(false)
        }
        viewBinding.refreshLayout.setOnLoadMoreListener {
            loadNews(true)
        }
        initBanner()
        initRecyclerView()
        initObservers()
        // Cached headlines are requested first; the network load below waits until the fragment is
        // resumed.
        requestHeadlines()

        // launchWhenResumed suspends until the lifecycle reaches RESUMED, so the first network
        // load starts only once the fragment is on screen.
        lifecycleScope.launchWhenResumed {
            loadNews(false)
        }
        initScrollListener()
    }

    private fun requestHeadlines() {
        newsViewModel.initCache("headline")
    }

    private fun initBanner() {
        viewBinding.banner.setAutoLoop(true)
            .setupIndicator(context = requireContext())
            .setCornerRadius(8f)
            .setOrientation(ViewPager2.ORIENTATION_HORIZONTAL)
            .setLoopTime(3000)
            .setScrollTime(800)
            .setPagePadding(0, 0)
        bannerAdapter = AdBannerRecyclerAdapter(requireContext())
        viewBinding.banner.setAdapter(bannerAdapter)
    }

    private fun initObservers() {

        newsViewModel.events.observe(viewLifecycleOwner) { status ->
            when (status) {
                is LoadState.Loading -> {
                    // The blocking dialog shows only while the lead section is empty and the
                    // fragment is resumed; a refresh over existing content shows just the refresh
                    // header.
                    if (leadCommonAdapter.currentList.isEmpty() && this.isResumed) {
                        Tip.showDefaultLoadingDialog(requireActivity())
                    }
                }
                is LoadState.Idle -> {
                    viewBinding.refreshLayout.finishRefresh()
                    viewBinding.refreshLayout.finishLoadMore()
                    Tip.dismissLoadingDialogs()
                }
                is LoadState.ApiError -> {
                    viewBinding.refreshLayout.finishRefresh()
                    viewBinding.refreshLayout.finishLoadMore()
                    Tip.dismissLoadingDialogs()
                    // A null or empty server message falls back to the generic load_failed string.
                    val errorMsg = if (status.errorMsg.isNullOrEmpty()) {
                        getString(R.string.load_failed)
                    } else {
                        status.errorMsg
                    }
                    // The error is toasted only when nothing is displayed, so a failed refresh
                    // over existing content stays silent.
                    if (leadCommonAdapter.currentList.isEmpty() && this.isResumed) {
                        Tip.toastShort(errorMsg)
                    }
                }
                else -> {
                    viewBinding.refreshLayout.finishRefresh()
                    viewBinding.refreshLayout.finishLoadMore()
                    Tip.dismissLoadingDialogs()
                }
            }
        }
        newsViewModel.state.observe(viewLifecycleOwner) {
            if (it.list.isNotEmpty()) {
                Tip.dismissLoadingDialogs()
            }
            // When hasMore is false, load-more is disabled and the no-more-data footer is shown.
            viewBinding.refreshLayout.setEnableLoadMore(it.hasMore)
            viewBinding.refreshLayout.setNoMoreData(!it.hasMore)
            viewBinding.emptyView.visibility = if (it.list.isEmpty()) {
                View.VISIBLE
            } else View.GONE
            // 添加延时操作
            viewBinding.recyclerView.postDelayed({
                val list: List<NewsCommonItemBean>
                val subList: List<NewsCommonItemBean>

                // Example: 10 items give the lead section items 0–2, with the first one's divider
                // hidden, and the trailing section takeLast(7), items 3–9. With 2 items, both go
                // to the lead section, the trailing section is empty and no divider flag is
                // changed.
                if (it.list.size >= 3) {
                    // 处理前 3 个项目
                    list = it.list.take(3)
                    list.first().isShowDividerLine = false
                    subList = it.list.takeLast(it.list.size - 3) // 处理第 3 个之后的项目
                } else {
                    // 如果列表少于 3 个项目，则全部处理
                    list = it.list
                    subList = emptyList()
                }

                // Load-more resubmits only the trailing section, with every item of it.list past
                // the first three; the other sections keep their content.
                if (it.isLoadMore) {
                    trailingCommonAdapter.submitList(subList)
                } else {
                    if (it.morningList.isEmpty()) {
                        // With no morning items, the morning section is taken out of the list.
                        concatAdapter.removeAdapter(morningAdapter)
                    } else {
                        morningAdapter.submitItems(it.morningList)
                        // Index 0 places the morning section above the top section.
                        concatAdapter.addAdapter(0, morningAdapter)
                    }
                    topAdapter.submitList(it.topList)
                    leadCommonAdapter.submitList(list)
                    trailingCommonAdapter.submitList(subList)
                    topicAdapter.setTopics(it.specialList)
                }
                // Only fresh loads jump back to the top; load-more keeps the scroll position.
                if (!it.isLoadMore) {
                    viewBinding.recyclerView.scrollToPosition(0)
                }
            }, 400)
        }
        adViewModel.bannerVisible.observe(viewLifecycleOwner) { showBanner ->
            viewBinding.banner.visibility = if (showBanner) View.VISIBLE else View.GONE
            // A null bannerAds leaves the adapter's previous ads in place; only the visibility
            // changes.
            adViewModel.bannerAds?.let { it1 -> bannerAdapter.setAdRecords(it1) }
        }

        // A NewsFreshEvent triggers the same full reload as pull-to-refresh, subscribed against
        // the fragment lifecycle rather than the view lifecycle.
        EventBus.observe(NewsFreshEvent::class)
            .bindLifecycle(lifecycle)
            .subscribe {
                AppLogger.debug(logTag, "receive news fresh event")
                loadNews(false)
            }
    }

    private fun initRecyclerView() {
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        viewBinding.recyclerView.adapter = concatAdapter
    }

    /**
     * A fresh load refetches the first news page and the banner ads; load-more fetches news only.
     */
    private fun loadNews(loadMore: Boolean) {
        newsViewModel.queryNews(loadMore, "headline")
        if (!loadMore) {
            adViewModel.queryBannerAd(1)
        }
    }

    override fun onConnectionChanged(isConnected: Boolean) {
        // Reconnecting reloads only while the fragment is resumed, so a fragment in the background
        // does not fetch.
        if (isConnected && isResumed) {
            loadNews(false)
        }
    }

    override fun onConnected() {
        super<ConnectionAware>.onConnected()
    }

    private fun initScrollListener() {
        // Forwards every scroll change of scrollView, with old and new offsets, to
        // onScrollChanged.
        viewBinding.scrollView.setOnScrollChangeListener { v: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY)
        }
    }

    private fun onScrollChanged(
        v: View,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
    }

    companion object

}
