package com.obrodex.planner.enter.fragment

import app.user.session.UserManager
import app.user.session.UserUpdateEvent
import android.annotation.SuppressLint
import android.view.View
import androidx.fragment.app.viewModels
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
import com.obrodex.planner.module.login.LoginCallBack
import com.obrodex.planner.module.login.LoginUtil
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
import thirdparty.ThirdPartyCallback
import p8.DisplayUtils
import app.image.ImageLoader
import app.image.ResourceHelper
import app.image.ThirdPartyHelper
import app.image.changeHeight

@SensorsDataFragmentTitle(title = "首页-我的")
@AndroidEntryPoint // 注册fragment
class MineFragment: Hilt_MineFragment(), IViewBindingable<FragmentMineBinding>, ConnectionAware {

    companion object {
        private var cachedUserId: String? = null

        fun setCachedUserId(userId: String?) {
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
    override fun initView(contentView: View) {
        super.initView(contentView)
        initBanner()
        viewBinding.mine = this
        // 设置ViewModel
        viewBinding.viewmodel = viewModel

        // 视觉高度偏移
        viewBinding.spaceStatusBar.changeHeight(StatusBarUtils.getStatusBarHeight(requireContext()))
        viewBinding.userInfoLayout.visibility = View.GONE
        viewBinding.loginLayout.visibility = View.VISIBLE
        viewBinding.toPersonalDataIv.visibility = View.INVISIBLE

        // 下拉刷新：刷新用户信息、页面数据与广告
        viewBinding.refreshLayout.E {
            MainScope().launch {
                UserUtils.refreshUserInfo()
                viewModel.refresh()
                adViewModel.loadAds(4)
                viewBinding.refreshLayout.q()
            }
        }

        // 监听广告数据变化
        adViewModel.hasAd.observe(viewLifecycleOwner) { has ->
            if (has) {
                viewBinding.banner.visibility = View.VISIBLE
                adViewModel.adList?.let { list ->
                    bannerAdapter.setData(list)
                }
            } else viewBinding.banner.visibility = View.GONE
        }
    }


    fun onViewClick(view: View) = view.throttleClick {
        when (view) {
            viewBinding.helpCenterLayout -> {
                // 客服帮助
                HelpCenterActivity.start(requireContext())
            }
            viewBinding.shareLayout -> {
                // 我的分享 - 打开邀请分享弹窗
                if (UserManager.isLogin() && UserManager.isLcsUser()) {
                    val dialog = ShareBottomSheetDialog(requireContext())
                    shareDialog = dialog
                    dialog.show()
                }
            }
            viewBinding.feedbackLayout -> {
                // 意见反馈
                OpenComplaintFeedback(this@MineFragment).invoke()
            }
            viewBinding.headIv -> // 头像按钮
            {
                if (UserManager.isLogin()) {

                    UserUtils.jumpPersionMessageActivity(requireActivity(), UserManager, false)
                } else
                    LoginUtil(this@MineFragment)
                        .setCallback(object : LoginCallBack() {
                            override fun onLoginFail(errorMsg: String?) {
                            }

                            override fun onLoginSuccess(
                                userInfo: UserInfo?,
                                lcsInfo: LcsInfo?
                            ) {
                                updateUserView()
                            }
                        })
                        .login()

            }
            // 跳转设置
            viewBinding.settingIv -> {
                UserUtils.jumpSetActivity(requireActivity())
            }
            viewBinding.loginLayout -> {
                // 登录按钮
                LoginUtil(this@MineFragment)
                    .setCallback(object : LoginCallBack() {
                        override fun onLoginFail(errorMsg: String?) {
                        }

                        override fun onLoginSuccess(
                            userInfo: UserInfo?,
                            lcsInfo: LcsInfo?
                        ) {
                            updateUserView()
                        }
                    })
                    .login()
            }

            viewBinding.networkErrorLayout -> {
                viewModel.refresh()
            }
            viewBinding.messageLayout -> {
                // 我的消息
                UserUtils.jumpMessageActivity(requireActivity(), false)
            }
            viewBinding.memberLayout -> {
                // 我的会员
                UserUtils.jumpMemberActivity(requireActivity())
            }
        }
    }

    private val shareListener: ThirdPartyCallback = object : ThirdPartyCallback  {
        override fun onSuccess(type: String) {}
        override fun onStart(type: String) {
            shareDialog?.dismiss()
        }

        override fun onCancel(type: String) {

        }


        override fun onError(type: String, code: Int?, msg: String?, globalConsume: Boolean?) {

            // 以统一弹窗提示分享结果
            kotlin.run {
                Tip.show(ThirdPartyHelper.errorMessage(code))
            }

            NetworkErrorLog.report(
                businessInfo = type, errorType = "APPError", errorCode = code?.toString(), errorMessage = JsonTools.toJson(
                    mapOf("message" to msg)
                ), method = "ThirdShare", params = JsonTools.toJson(
                    mapOf("pageInfo" to getPageInfo())
                )
            )
        }
    }

    private var shareDialog: ShareBottomSheetDialog? = null

    @SuppressLint("MissingSuperCall")
    override fun onResume() {
        super.onResume()
        StatusBarUtils.setStatusBarColor(requireActivity(), 0)
        val isNightMode = SkinManager.isNightMode(requireContext())
        StatusBarUtils.setLightMode(requireActivity(), !isNightMode, !isNightMode)

        // 每次进入刷新
        updateUserView()

        // 用户信息更新后刷新
        EventBus.of(UserUpdateEvent::class)
            .bindLifecycle(lifecycle)
            .subscribe {
                updateUserView()
                viewBinding.refreshLayout.B(UserManager.isLogin())
            }

        timingJob()

        viewModel.refresh()
    }

    override fun onPause() {
        super.onPause()
        refreshJob?.cancel()
        refreshJob = null
    }

    @SuppressLint("SetTextI18n")
    private fun updateUserView() {

        if (UserManager.isLogin()) {
            viewBinding.loginLayout.visibility = View.GONE
            viewBinding.userInfoLayout.visibility = View.VISIBLE

            val userLcsInfo = UserManager.userInfo?.lcsInfo

            viewBinding.nameTv.text = userLcsInfo?.name.let {
                if (it.isNullOrEmpty())
                    "--"
                else userLcsInfo?.name
            }
            viewBinding.userTypeTv.text = if (userLcsInfo != null) {
                val typeName = if (userLcsInfo.userType == 1 && userLcsInfo.userLevel == 1) ResourceHelper.getString(R.string.normal_broker) else ResourceHelper.getString(R.string.qq_special_broker)
                val userTypeName = typeName
                val uinNumber = "UIN: ${UserManager.userInfo?.uin.toString()}"
                "$userTypeName  $uinNumber"
            } else {
                ResourceHelper.getString(R.string.inviting_brokers)
            }

            // 刷新头像
            viewBinding.refreshLayout.B(true)
            if (UserManager.userInfo?.userId.isNullOrEmpty()) {
                viewBinding.headIv.setImageDrawable(ResourceHelper.getDrawable(R.drawable.default_avatar))
            } else if (UserManager.userInfo?.userId != cachedUserId) {
                // 缓存用户id
                cachedUserId = UserManager.userInfo?.userId
                ImageLoader.loadImage(requireActivity(), UserManager.userInfo?.avatarUrl!!, R.drawable.default_avatar, viewBinding.headIv)
            }
        } else {

            viewBinding.headIv.setImageDrawable(ResourceHelper.getDrawable(R.drawable.default_avatar))
            viewBinding.loginLayout.visibility = View.VISIBLE
            viewBinding.userInfoLayout.visibility = View.GONE
        }
        viewModel.hasUnreadMessage.value = !MessageHelper.isAllRead()
        viewModel.lcsEntryVisibility.value = if (!UserManager.isLcsUser()) View.GONE else View.VISIBLE
    }



    private fun initBanner() {
        viewBinding.banner.visibility = View.GONE
        viewBinding.banner.setAutoLoop(true)
            .attach(context = requireContext())
            .setRound(8f)
            .setOrientation(0)
            .setLoopTime(3000)
            .setScrollTime(800)
            .setIndicatorMargins(0, 0)
            .setOnBannerClickListener(MineFragmentInitBannerClosure())

        val lp = viewBinding.banner.layoutParams
        lp.height = (resources.displayMetrics.widthPixels - DisplayUtils.dp2px(24f)).times(74).div(
            350
        )

        bannerAdapter = AdBannerRecyclerAdapter(requireContext())
        viewBinding.banner.setAdapter(bannerAdapter)
    }

    @SuppressLint("UnsafeRepeatOnLifecycleDetector")
    override fun release() {
        super.release()
        cachedUserId = null
    }

    private var refreshJob: Job? = null

    private fun timingJob() {
        refreshJob?.cancel()
        refreshJob = lifecycleScope.launch {
        }
    }

    override fun onNetworkChanged(isConnected: Boolean) {
        viewBinding.networkErrorLayout.visibility = if (isConnected) View.GONE else View.VISIBLE
        viewModel.refresh()
    }

}
