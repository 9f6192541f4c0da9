package com.obrodex.planner.enter.fragment

import androidx.viewpager2.widget.ViewPager2
import app.user.session.UserManager
import app.user.session.UserUpdateEvent
import android.annotation.SuppressLint
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.bus.EventBus
import app.bus.JsonTools
import com.obrodex.planner.R
import com.obrodex.planner.common.msgpush.MessageHelper
import com.obrodex.planner.common.user.LcsInfo
import com.obrodex.planner.common.user.UserInfo
import com.obrodex.planner.databinding.FragmentMineBinding
import com.obrodex.planner.enter.viewmodel.MineViewModel
import com.obrodex.planner.module.advertisement.viewmodel.AdvertisementViewModel
import com.obrodex.planner.module.help_center.HelpCenterActivity
import com.obrodex.planner.module.user.UserUtils
import com.obrodex.planner.utils.tip.Tip
import com.obrodex.planner.views.ShareBottomSheetDialog
import com.obrodex.stock.base.ConnectionAware
import com.obrodex.stock.base.IViewBindingable
import com.obrodex.stock.common.SkinManager
import com.obrodex.stock.network_log.NetworkErrorLog
import com.obrodex.stock.utils.StatusBarUtils
import com.obrodex.stock.utils.throttleClick
import com.obrodex.stock.views.banner.advertisement.AdBannerRecyclerAdapter
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import pelrerex.UnReadMsgEvent
import thirdparty.ThirdPartyCallback
import thirdparty.ShareDispatcher
import com.obrodex.stock.utils.DimensionUtils
import app.image.ImageLoader
import app.image.ResourceHelper
import app.image.ThirdPartyHelper

@SensorsDataFragmentTitle(title = "首页-我的")
@AndroidEntryPoint // 注册fragment
class MineFragment: Hilt_MineFragment(), IViewBindingable<FragmentMineBinding>, ConnectionAware {

    companion object {
        private var cachedUserId: String? = null

        fun setCachedUserInfo(userId: String?) {
            cachedUserId = userId
        }
    }

    private val viewModel: MineViewModel by viewModels()

    private val adViewModel: AdvertisementViewModel by viewModels()

    private lateinit var bannerAdapter: AdBannerRecyclerAdapter

    override val viewBinding: FragmentMineBinding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        FragmentMineBinding.inflate(layoutInflater)
    }

    @SuppressLint("UnsafeRepeatOnLifecycleDetector")
    override fun onInitView(contentView: View?) {
        super.onInitView(contentView)
        initBanner()
        viewBinding.mine = this
        // 设置ViewModel
        viewBinding.viewmodel = viewModel

        // 视觉高度偏移
        viewBinding.spacer.layoutParams.height = StatusBarUtils.getStatusBarHeight(requireContext())
        viewBinding.bottomLayout.visibility = View.GONE
        viewBinding.shortcutRow.visibility = View.VISIBLE
        viewBinding.footerIcon.visibility = View.INVISIBLE

        // 下拉刷新：刷新用户信息、页面数据与广告
        viewBinding.refreshLayout.setOnRefreshListener {
            MainScope().launch {
                UserUtils.refreshUserInfo()
                viewModel.refresh()
                adViewModel.queryBannerAd(4)
                viewBinding.refreshLayout.finishRefresh()
            }
        }

        // 监听广告数据变化
        adViewModel.bannerVisible.observe(viewLifecycleOwner) { has ->
            if (has) {
                viewBinding.headerBanner.visibility = View.VISIBLE
                adViewModel.bannerAds?.let { list ->
                    bannerAdapter.setAdRecords(list)
                }
            } else viewBinding.headerBanner.visibility = View.GONE
        }
    }


    fun onViewClick(view: View) = view.throttleClick {
        when (view) {
            viewBinding.helpItem -> {
                // 客服帮助
                HelpCenterActivity.start(requireContext())
            }
            viewBinding.shareIcon -> {
                // 我的分享 - 打开邀请分享弹窗
                if (UserManager.isLogin() && UserManager.isLcsVerified) {
                    val dialog = ShareBottomSheetDialog(requireContext(), shareBuilder = ShareDispatcher.Builder())
                    shareDialog = dialog
                    dialog.show()
                }
            }
            viewBinding.feedbackItem -> {
                // 意见反馈
                OpenComplaintFeedback(this@MineFragment).invoke()
            }
            viewBinding.vipIcon -> // 头像按钮
            {
                if (UserManager.isLogin()) {

                    UserUtils.jumpPersonalDataActivity(requireActivity(), UserManager, false)
                } else
                    UserUtils.userLogin(requireContext()) {
                                updateUserView()
                    }

            }
            // 跳转设置
            viewBinding.levelIcon -> {
                UserUtils.jumpSetActivity(requireActivity())
            }
            viewBinding.shortcutRow -> {
                // 登录按钮
                UserUtils.userLogin(requireContext()) {
                            updateUserView()
                }
            }

            viewBinding.noNetBar -> {
                viewModel.refresh()
            }
            viewBinding.messageItem -> {
                // 我的消息
                UserUtils.jumpMessageActivity(requireActivity(), false)
            }
            else -> MineClickHandler(view, this@MineFragment).invoke(view)
        }
    }

    private val shareListener: ThirdPartyCallback = object : ThirdPartyCallback  {
        override fun onSuccess(type: String) {}
        override fun onStart(type: String) {
            shareDialog?.dismiss()
        }

        override fun onCancel(type: String) {

        }


        override fun onFailure(type: String, code: Int?, msg: String?, globalConsume: Boolean?) {

            // 以统一弹窗提示分享结果
            kotlin.run {
                Tip.show(ThirdPartyHelper.getShareErrorMessage(code))
            }

            NetworkErrorLog.insert(
                name = type, type = "APPError", code = code?.toString(), responseBody = JsonTools.toJson(
                    mapOf("message" to msg)
                ), url = "ThirdShare", extendMsg = JsonTools.toJson(
                    mapOf("pageInfo" to javaClass.simpleName)
                )
            )
        }
    }

    private var shareDialog: ShareBottomSheetDialog? = null

    @SuppressLint("MissingSuperCall")
    override fun onResume() {
        super.onResume()
        StatusBarUtils.setStatusBarColor(requireActivity(), 0)
        val isNightMode = SkinManager.isDarkModeActive(requireContext())
        StatusBarUtils.setLightMode(requireActivity(), !isNightMode, !isNightMode)

        // 每次进入刷新
        updateUserView()

        // 用户信息更新后刷新
        EventBus.observe(UserUpdateEvent::class)
            .bindLifecycle(lifecycle)
            .subscribe {
                updateUserView()
                viewBinding.refreshLayout.setEnableRefresh(UserManager.isLogin())
            }

        timingJob()

        viewModel.refresh()

        // 未读消息数
        EventBus.observe(UnReadMsgEvent::class).bindLifecycle(lifecycle, Lifecycle.Event.ON_PAUSE).subscribe {
            viewBinding.messageItem.setHintText(MessageHelper.getUnReadCount().takeIf { it > 0 }?.toString())
            viewModel.hasUnreadMessage.value = MessageHelper.hasUnReadMsg()
        }
        MessageHelper.refreshUnReadMsg()
    }

    override fun onPause() {
        super.onPause()
        refreshJob?.cancel()
        refreshJob = null
    }

    @SuppressLint("SetTextI18n")
    private fun updateUserView() {

        if (UserManager.isLogin()) {
            viewBinding.shortcutRow.visibility = View.GONE
            viewBinding.bottomLayout.visibility = View.VISIBLE

            val userLcsInfo = UserManager.userInfo?.lcsInfo

            viewBinding.nameText.text = userLcsInfo?.name.let {
                if (it.isNullOrEmpty())
                    "--"
                else userLcsInfo?.name
            }
            viewBinding.idText.text = if (userLcsInfo != null) {
                val typeName = if (userLcsInfo.lcsType == 1) ResourceHelper.getString(R.string.normal_broker) else ResourceHelper.getString(R.string.qq_special_broker)
                val userTypeName = typeName
                val uinNumber = "UIN: ${UserManager.userInfo?.uin.toString()}"
                "$userTypeName  $uinNumber"
            } else {
                ResourceHelper.getString(R.string.inviting_brokers)
            }

            // 刷新头像
            viewBinding.refreshLayout.setEnableRefresh(true)
            if (UserManager.userInfo?.uin?.toString().isNullOrEmpty()) {
                viewBinding.vipIcon.setImageDrawable(ResourceHelper.getDrawable(R.drawable.default_avatar))
            } else if (UserManager.userInfo?.uin?.toString() != cachedUserId) {
                // 缓存用户id
                cachedUserId = UserManager.userInfo?.uin?.toString()
                ImageLoader.loadImage(requireActivity(), UserManager.userInfo?.avatarUrl!!, viewBinding.vipIcon, placeholder = R.drawable.default_avatar)
            }
        } else {

            viewBinding.vipIcon.setImageDrawable(ResourceHelper.getDrawable(R.drawable.default_avatar))
            viewBinding.shortcutRow.visibility = View.VISIBLE
            viewBinding.bottomLayout.visibility = View.GONE
        }
        viewModel.hasUnreadMessage.value = MessageHelper.hasUnReadMsg()
        viewModel.internalAdvisorVisibility.value = if (!UserManager.isLcsVerified) View.GONE else View.VISIBLE
    }



    private fun initBanner() {
        viewBinding.headerBanner.visibility = View.GONE
        viewBinding.headerBanner.setAutoLoop(true)
            .attach(context = requireContext())
            .setRound(8f)
            .setOrientation(ViewPager2.ORIENTATION_HORIZONTAL)
            .setLoopTime(3000)
            .setScrollTime(800)
            .setIndicatorMargins(0, 0)
            .setOnBannerClickListener(MineFragmentInitBannerClosure())

        val lp = viewBinding.headerBanner.layoutParams
        lp.height = (resources.displayMetrics.widthPixels - DimensionUtils.dpToPx(24f)).times(74).div(
            350
        )

        bannerAdapter = AdBannerRecyclerAdapter(requireContext())
        viewBinding.headerBanner.setAdapter(bannerAdapter)
    }

    @SuppressLint("UnsafeRepeatOnLifecycleDetector")
    override fun onDestroyView() {
        super.onDestroyView()
        cachedUserId = null
    }

    private var refreshJob: Job? = null

    private fun timingJob() {
        refreshJob?.cancel()
        refreshJob = lifecycleScope.launch {
            PollingUserInfoCoroutine().invoke()
        }
    }

    override fun onConnectionChanged(isConnected: Boolean) {
        viewBinding.noNetBar.visibility = if (isConnected) View.GONE else View.VISIBLE
        viewModel.refresh()
    }

}
