/*
 * Shows a paged news list for one tab type, which comes in through the fragment arguments. It asks
 * the view model for pages and draws its load events and list state into a refresh layout, a
 * recycler view and an empty view. Loads start on every return to RESUMED, on pull-to-refresh and
 * load-more, on a news refresh bus event, on reconnecting while resumed, and after login from the
 * empty view. A user update event only sets a flag, which the next onResume uses to rebuild the
 * empty view and reload. tabType is lateinit and is set in onInitView, so loads and tracking need
 * that call first.
 */
package com.obrodex.planner.module.news.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.obrodex.planner.R
import com.obrodex.planner.common.LoadState
import com.obrodex.planner.databinding.FragmentNewsCommonBinding
import com.obrodex.planner.module.news.adapter.NewsCommonAdapter
import com.obrodex.planner.module.news.viewmodel.NewsCommonViewModel
import com.obrodex.planner.module.user.UserUtils
import com.obrodex.planner.utils.tip.Tip
import com.obrodex.stock.base.ConnectionAware
import com.obrodex.stock.base.IViewBindingable
import dagger.hilt.android.AndroidEntryPoint
import app.bus.EventBus
import kotlinx.coroutines.launch
import app.log.AppLogger
import news.NewsFreshEvent
import org.json.JSONObject
import app.image.ResourceHelper
import app.user.session.UserManager
import app.user.session.UserUpdateEvent
import app.analytics.SensorManager
import app.analytics.TrackingPage
import app.analytics.screenView
import app.analytics.event

/**
 * 资讯模块
 */
@AndroidEntryPoint
class NewsCommonFragment : Hilt_NewsCommonFragment(), IViewBindingable<FragmentNewsCommonBinding>,
    TrackingPage, ConnectionAware {

    companion object {
        /**
         * Stores the tab type under "key_type", where onInitView reads it back and uses an empty
         * string if it is absent.
         */
        fun newInstance(type: String): NewsCommonFragment {
            val fragment = NewsCommonFragment()
            val bundle = Bundle()
            bundle.putString("key_type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * 是否需要在OnResume时刷新
     */
    private var pendingRefresh = false

    /**
     * 类型
     */
    private lateinit var tabType: String

    private val adapter = NewsCommonAdapter()

    /**
     * The view model is scoped to this fragment, so its state outlives view re-creation.
     */
    private val viewModel by viewModels<NewsCommonViewModel>()

    // 通过反射调用 inflate 创建绑定
    override val viewBinding: FragmentNewsCommonBinding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // inflate is a static method, so it is called with a null receiver, and the lazy delegate
        // makes the layout inflate once per fragment instance.
        FragmentNewsCommonBinding::class.java.getDeclaredMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as FragmentNewsCommonBinding
    }

    override fun getTrackProperties(): JSONObject? {
        // Any tab type not listed gives an empty suffix, so the page name then ends with the
        // trailing dash.
        val secondPage = when (tabType) {
            "research" -> "研报"
            "ipo" -> "新股"
            "fav_stock" -> "自选"
            else -> ""
        }
        return screenView(SensorManager.newProperties(), "首页-资讯-$secondPage")
            .event()
    }

    override fun onResume() {
        super.onResume()
        // The flag comes from the UserUpdateEvent subscription. The empty view is rebuilt before
        // the reload because its fav_stock content depends on login state.
        if (pendingRefresh) {
            updateEmptyView()
            loadData(loadMore = false)
            pendingRefresh = false
        }
    }

    override fun onInitView(view: View?) {
        super.onInitView(view)
        tabType = arguments?.getString("key_type") ?: ""
        initRecyclerView()
        initObservers()
        // The subscription only marks a refresh, so the work waits until the page is resumed
        // again.
        EventBus.observe(UserUpdateEvent::class)
            .bindLifecycle(lifecycle)
            .subscribe {
                pendingRefresh = true
            }
        lifecycleScope.launch {
            // repeatOnLifecycle runs the block each time the lifecycle reaches RESUMED, so every
            // return to the foreground loads the first page again.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                loadData(false)
            }
        }
    }

    private fun initRecyclerView() {
        updateEmptyView()
        val refreshLayout = viewBinding.refreshLayout
        refreshLayout.setOnRefreshListener {
            loadData(false)
        }
        refreshLayout.setOnLoadMoreListener {
            loadData(true)
        }
        val divider =
            DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL).apply {
                // The !! throws if the divider drawable cannot be loaded.
                setDrawable(ResourceHelper.loadDrawable(R.drawable.divider_news)!!)
            }
        viewBinding.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@NewsCommonFragment.adapter
            addItemDecoration(divider)
        }
    }

    private fun initObservers() {
        viewModel.events.observe(viewLifecycleOwner) {
            when (it) {
                is LoadState.Loading -> {
                    // The blocking dialog appears only when nothing is shown yet and the page is
                    // visible. A refresh over existing items uses the refresh layout's own
                    // indicator.
                    if (adapter.currentList.isEmpty() && isResumed) {
                        Tip.showDefaultLoadingDialog(
                            requireActivity()
                        )
                    }
                }

                is LoadState.Idle -> {
                    // Both finish calls are needed because either a refresh or a load-more may be
                    // the one in progress.
                    viewBinding.refreshLayout.finishRefresh()
                    viewBinding.refreshLayout.finishLoadMore()
                    Tip.dismissLoadingDialogs()
                }

                is LoadState.ApiError -> {
                    viewBinding.refreshLayout.finishRefresh()
                    viewBinding.refreshLayout.finishLoadMore()
                    Tip.dismissLoadingDialogs()
                    // When errorMsg is null or empty, the generic load-failed string is used
                    // instead.
                    val error = if (!it.errorMsg.isNullOrEmpty()) it.errorMsg else getString(R.string.load_failed)
                    if (adapter.currentList.isEmpty() && isResumed) {
                        // A logged-out fav_stock tab skips the toast, because its empty view
                        // already shows the not-logged-in prompt.
                        if ((tabType == "fav_stock") && !UserManager.isLoggedIn()) {
                            return@observe
                        }
                        Tip.toastShortDefault(error)
                    }
                }

                else -> {
                    viewBinding.refreshLayout.finishRefresh()
                    viewBinding.refreshLayout.finishLoadMore()
                    Tip.dismissLoadingDialogs()
                }
            }
        }
        viewModel.state.observe(viewLifecycleOwner) { state ->
            if (state.list.isNotEmpty()) {
                Tip.dismissLoadingDialogs()
            }
            // hasMore false turns off load-more and shows the no-more-data footer.
            viewBinding.refreshLayout.setEnableLoadMore(state.hasMore)
            viewBinding.refreshLayout.setNoMoreData(!state.hasMore)
            viewBinding.emptyView.visibility = if (state.list.isEmpty()) View.VISIBLE else View.GONE
            // toList hands the adapter a new list instance, so it diffs against the old one even
            // if the state reuses its list.
            adapter.submitList(state.list.toList())
            // Only first-page results scroll back to the top, so a load-more keeps the reader's
            // position.
            if (!state.isLoadMore) {
                viewBinding.recyclerView.post {
                    viewBinding.recyclerView.scrollToPosition(0)
                }
            }
        }
        EventBus.observe(NewsFreshEvent::class)
            .bindLifecycle(lifecycle)
            .subscribe {
                AppLogger.debug(logTag, "receive news fresh event, tabType = $tabType")
                loadData(false)
            }
    }

    private fun updateEmptyView() {
        // Only fav_stock changes the empty image and text, by login state. Other tabs keep the
        // layout defaults and hide the action.
        if (tabType == "fav_stock") {
            if (!UserManager.isLoggedIn()) {
                viewBinding.emptyView.setEmptyImage(ResourceHelper.getDrawable(requireContext(),R.drawable.ic_empty_not_login)!!)
                viewBinding.emptyView.setEmptyText(ResourceHelper.getString(R.string.empty_not_login))
                viewBinding.emptyView.clickCallback = createLoginAction()
                viewBinding.emptyView.setActionVisible(true)
            } else {
                viewBinding.emptyView.setEmptyImage(ResourceHelper.getDrawable(requireContext(),R.drawable.ic_empty_fav_stock)!!)
                viewBinding.emptyView.setEmptyText(ResourceHelper.getString(R.string.empty_fav_stock))
                viewBinding.emptyView.setActionVisible(false)
            }
        } else {
            viewBinding.emptyView.setActionVisible(false)
        }
    }

    private fun createLoginAction(): () -> Unit = {
        UserUtils.checkLogin(requireContext()) {
            loadData(loadMore = false)
        }
    }

    override fun onConnectionChanged(isConnected: Boolean) {
        // 仅在页面处于 resumed 状态时重新加载
        if (isConnected && isResumed) {
            loadData(loadMore = false)
        }
    }

    private fun loadData(loadMore: Boolean) {
        // loadMore false asks for the first page, and true asks for the next one.
        viewModel.queryNews(loadMore, type = tabType)
    }

}
