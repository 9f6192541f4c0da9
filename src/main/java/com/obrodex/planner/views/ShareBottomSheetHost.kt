/*
 * Fills the share panel's grid with the given channel items and wires its title to the cancel
 * callback. buildShareItems produces the usual item list, in which every action shares one
 * ShareDispatcher builder. The constructor lays that list out in a non-scrolling staggered grid
 * whose column count follows the item count unless a count is given.
 */
package com.obrodex.planner.views

import android.content.Context
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.image.ResourceHelper
import app.image.ThirdPartyHelper
import app.ui.ShareBottomSheetItem
import com.obrodex.planner.R
import com.obrodex.planner.databinding.BottomSheetShareBinding
import com.obrodex.planner.module.help_center.feedback.adpater.CommonRecyclerAdapter
import com.obrodex.stock.utils.UIUtil
import thirdparty.ShareDispatcher

/**
 * 通用分享面板控制器，负责展示渠道网格及用户交互逻辑。
 */
class ShareBottomSheetHost(
    context: Context,
    private val binding: BottomSheetShareBinding,
    private val spanCount: Int?,
    private val dataList: List<ShareBottomSheetItem>,
    private val cancelCallback: (() -> Unit)?
) {

    /**
     * Assigned in initRecyclerView, which init calls, and not used anywhere else.
     */
    private lateinit var adapter: CommonRecyclerAdapter<ShareBottomSheetItem>

    companion object {
        /**
         * 统一分享项配置，根据配置是否展示微信相关渠道
         */
        fun buildShareItems(
            shareBuilder: ShareDispatcher.Builder,
            trackViewName: String
        ): List<ShareBottomSheetItem> {
            // The order is the two WeChat items, then More; with third-party sharing disabled,
            // only More remains, so the list holds either one or three items.
            return buildList {
                if (ThirdPartyHelper.isEnabled()) {
                    add(
                        ShareBottomSheetItem(
                            ResourceHelper.getString(R.string.h2),
                            ResourceHelper.getDrawable(R.drawable.F),
                            clickCallback = WeChatShareAction(shareBuilder, trackViewName)
                        )
                    )
                    add(
                        ShareBottomSheetItem(
                            ResourceHelper.getString(R.string.i2),
                            ResourceHelper.getDrawable(R.drawable.G),
                            clickCallback = WeChatMomentsShareAction(
                                shareBuilder,
                                trackViewName
                            )
                        )
                    )
                }
                add(
                    ShareBottomSheetItem(
                        ResourceHelper.getString(R.string.T0),
                        ResourceHelper.getDrawable(R.drawable.E),
                        clickCallback = MoreShareAction(shareBuilder, trackViewName)
                    )
                )
            }
        }
    }

    init {
        initRecyclerView(context)
        // A click on the title runs the cancel callback, which the dialog uses to dismiss itself.
        binding.titleView.setOnClickListener {
            cancelCallback?.invoke()
        }
    }

    private fun initRecyclerView(context: Context) {

        // An explicit spanCount wins. Otherwise more than three items give four columns and up to
        // three give three, so both the three-item list and the single More item get three
        // columns.
        val spanSize = spanCount ?: when {
            dataList.size > 3 -> 4
            else -> 3
        }

        // 禁止垂直滚动
        class ShareBottomSheetLayoutManager(spanCount: Int) :
            StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL) {
            /**
             * Vertical scrolling is blocked, so the grid never scrolls inside the sheet and all
             * items must fit in the laid-out height.
             */
            override fun canScrollVertically(): Boolean = false
        }

        val mLayoutManager = ShareBottomSheetLayoutManager(spanSize)

        adapter = CommonRecyclerAdapter(
            context,
            R.layout.b0,
            null,
            dataList
        )

        binding.recyclerView.apply {
            layoutManager = mLayoutManager
            itemAnimator = null
            // The check stops a second spacing decoration being added to a recycler view that
            // already has one, which would double the gaps.
            if (itemDecorationCount == 0) {
                addItemDecoration(
                    GridSpacingItemDecoration(
                        spanCount = spanSize,
                        hSpacing = 0,
                        vSpacing = UIUtil.dip2px(16f),
                        includeEdge = false
                    )
                )
            }
            // The qualified this is needed because, inside apply, the bare name refers to the
            // RecyclerView's own adapter.
            adapter = this@ShareBottomSheetHost.adapter
        }
    }
}
