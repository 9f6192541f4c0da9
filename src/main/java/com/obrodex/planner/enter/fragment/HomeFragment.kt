/*
 * Shows the home screen: a grid of entry cards, a customer-assets panel fed by LCSViewModel, and a
 * pull-to-refresh news list fed by NewsCommonViewModel. onInitView sets up both RecyclerViews and
 * observes both view models with the view's lifecycle. It also launches an initial load through
 * InitBaseViewCoroutine, which the refresh gesture launches as well. Each news result ends the
 * refresh animation and reaches the list through an UpdateListRunnable posted on the list view.
 * updateHomeData queries both view models.
 */
package com.obrodex.planner.enter.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.home.HomeCard
import com.obrodex.planner.databinding.FragmentHomeBinding
import com.obrodex.planner.databinding.ItemHomeMenuEntranceBinding
import com.obrodex.planner.enter.viewmodel.LCSViewModel
import com.obrodex.planner.module.news.adapter.NewsCommonAdapter
import com.obrodex.planner.module.news.adapter.NewsMorningAdapter
import com.obrodex.planner.module.news.adapter.NewsTopAdapter
import com.obrodex.planner.module.news.viewmodel.NewsCommonViewModel
import com.obrodex.stock.base.IViewBindingable
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * 首页: the entry cards ([HomeCard.defaultCards]), the advisor's customer assets ([LCSViewModel])
 * and the headline news list (morning, top and common news of [NewsCommonViewModel]).
 */
@SensorsDataFragmentTitle(title = "首页")
@AndroidEntryPoint
class HomeFragment : Hilt_HomeFragment(), IViewBindingable<FragmentHomeBinding> {

    /**
     * Synchronized lazy, so the binding is inflated from layoutInflater only once per fragment
     * instance.
     */
    override val viewBinding: FragmentHomeBinding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        FragmentHomeBinding.inflate(layoutInflater)
    }

    private val newsViewModel: NewsCommonViewModel by viewModels()

    private val lcsViewModel: LCSViewModel by viewModels()

    internal val morningAdapter = NewsMorningAdapter()

    internal val topAdapter = NewsTopAdapter()

    internal val listAdapter = NewsCommonAdapter()

    /**
     * Top news rows come first, then common news; morningAdapter is not part of this list.
     */
    internal val concatAdapter = ConcatAdapter(topAdapter, listAdapter)

    /**
     * Read once. Both the grid's span count and the card adapter's item count come from it.
     */
    private val cards: List<HomeCard> = HomeCard.defaultCards()

    override fun onInitView(view: View?) {
        super.onInitView(view)
        // One row with one column per card. coerceAtLeast(1) keeps the span count valid for an
        // empty card list, because GridLayoutManager rejects a span count below 1.
        viewBinding.secondRecyclerView.layoutManager = GridLayoutManager(requireContext(), cards.size.coerceAtLeast(1))
        viewBinding.secondRecyclerView.adapter = CardAdapter()
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        viewBinding.recyclerView.adapter = concatAdapter
        viewBinding.refreshLayout.setOnRefreshListener {
            // Each refresh launches a new coroutine in the fragment's lifecycleScope.
            lifecycleScope.launch(block = InitBaseViewCoroutine(this))
        }
        // Observed with viewLifecycleOwner, so updates stop when the view is destroyed. Every
        // emission ends the refresh spinner before the list is updated.
        newsViewModel.state.observe(viewLifecycleOwner) { model ->
            viewBinding.refreshLayout.finishRefresh()
            // Posted to the list view, so the update runs in a later main-thread message rather
            // than inside the observer call.
            viewBinding.recyclerView.post(UpdateListRunnable(model, this))
        }
        lcsViewModel.stat.observe(viewLifecycleOwner) { stat ->
            viewBinding.customerAssets.root.visibility = if (stat == null) View.GONE else View.VISIBLE
            // A null stat hides the panel and leaves its previous texts as they were.
            if (stat == null) return@observe
            viewBinding.customerAssets.subtitle.text = stat.totalAsset
            viewBinding.customerAssets.itemOne.primaryText.text = stat.totalAccount
            viewBinding.customerAssets.itemTwo.primaryText.text = stat.openAccountCount
            viewBinding.customerAssets.itemThree.primaryText.text = stat.depositCount
        }
        // The initial load when the view is set up; it launches the same block as the refresh
        // listener.
        lifecycleScope.launch(block = InitBaseViewCoroutine(this))
    }

    /** Loads the headline news and the advisor's customer statistics. */
    internal fun updateHomeData() {
        newsViewModel.queryNews(false, "headline")
        lcsViewModel.queryLCSStat()
    }

    private inner class CardHolder(val binding: ItemHomeMenuEntranceBinding) : RecyclerView.ViewHolder(binding.root)

    private inner class CardAdapter : RecyclerView.Adapter<CardHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardHolder {
            val binding = ItemHomeMenuEntranceBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            val holder = CardHolder(binding)
            // The position is read from bindingAdapterPosition at click time rather than captured
            // here, so a recycled holder refers to the card it currently shows.
            binding.root.setOnClickListener(ItemClickHandler(cards, { holder.bindingAdapterPosition }, this@HomeFragment))
            return holder
        }

        override fun getItemCount(): Int = cards.size

        override fun onBindViewHolder(holder: CardHolder, position: Int) {
            // executePendingBindings applies the item immediately, so the row is up to date before
            // it is measured.
            holder.binding.setItem(cards[position])
            holder.binding.executePendingBindings()
        }
    }
}
