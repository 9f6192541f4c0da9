/*
 * Hosts the four bottom-tab pages (home, products, customer, mine) in one container, routes launch
 * and new intents to a page, a push action or a URL, and drives a chain of startup popups. A
 * checked tab button goes through the tab listener into updatePageContent, which hides every
 * fragment and shows or creates the one tagged for that page. switchPage does the same work with
 * the listener detached. Intents are handled in onCreate and onNewIntent. The popup chain is
 * configured once in onCreate, its kicked status is recomputed and its pending key observed on
 * each resume, and its observers are dropped on pause.
 */
package com.obrodex.planner.enter.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.RadioGroup
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.bus.EventBus
import app.bus.JsonTools
import kotlinx.coroutines.withContext
import com.obrodex.planner.MainViewModel
import com.obrodex.planner.R
import com.obrodex.planner.common.FeatureSwitch
import com.obrodex.planner.common.msgpush.MsgPushParams
import com.obrodex.planner.common.popup_chain.PopupChainId
import com.obrodex.planner.common.popup_chain.PopupKey
import com.obrodex.planner.databinding.ActivityMainBinding
import com.obrodex.planner.enter.fragment.CustomerFragment
import com.obrodex.planner.enter.fragment.HomeFragment
import com.obrodex.planner.enter.fragment.MineFragment
import com.obrodex.planner.enter.fragment.ProductsFragment
import com.obrodex.planner.module.user.UserUtils
import com.obrodex.planner.module.webview.activity.CommonWebViewActivity
import com.obrodex.planner.utils.tip.Tip
import com.obrodex.stock.base.BaseFragment
import com.obrodex.stock.base.IViewBindingable
import com.obrodex.stock.common.SkinManager
import com.obrodex.stock.utils.NotificationHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.image.NotificationUtils
import app.image.ResourceHelper
import app.image.ThirdPartyHelper
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import app.log.AppLogger
import app.navigation.GotoPageHelper
import popup.PopupChain
import popup.PopupChainConfig
import popup.PopupResult
import com.obrodex.planner.module.advertisement.fragment.AdvertisementDialogFragment
import com.obrodex.planner.module.advertisement.viewmodel.AdvertisementViewModel
import popup.PopupStatus
import app.user.session.UserManager
import app.user.session.UserUpdateEvent
import app.user.session.hasLcsVerify
import com.obrodex.stock.utils.ActivityTracker
import com.obrodex.planner.databinding.LayoutMainBottomBarTabBinding

/**
 * 主页面
 */
class MainActivity : Hilt_MainActivity(),IViewBindingable<ActivityMainBinding> {

    companion object {
        /** 存活的 MainActivity 实例数 */
        private var instanceCount: Int = 0

        /** 是否存在存活的 MainActivity 实例 */
        fun hasInstance(): Boolean {
            // instanceCount is shared by every instance: onCreate adds one and onDestroy removes
            // one, so two live copies give 2 and destroying one still leaves this true.
            return instanceCount > 0
        }

        /**
         * Gives code holding a MainActivity reference access to the private tab check. Because the
         * tab listener stays attached here, moving the check also loads that page.
         */
        fun updateTabSelectionStatic(activity: MainActivity, pageId: Int) = activity.updateTabSelection(pageId)
    }
    /** 当前页面ID  */
    private var currentPageId = 0
    /** 当前主页上的Fragment实例  */
    private var currentFragment: BaseFragment? = null

    private val mainViewModel: MainViewModel by viewModels()

    /**
     * Supplies the home popup ad: it is queried in setupPopupChain and shown when the chain
     * reports AD_HOME_POPUP as pending.
     */
    private val adViewModel: AdvertisementViewModel by viewModels()

    /** 上一次点击返回按钮的时间  */
    private var lastBackPressedTime: Long = 0

    /**
     * Inflated on first access; viewBinding and getViewBinding both return this single instance.
     */
    private val binding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ActivityMainBinding.inflate(layoutInflater) }

    /**
     * Popup queue for the main screen. This activity sets statuses for USER_KICKED, AUTO_LOGIN,
     * NOTIFICATION_PERMISSION and AD_HOME_POPUP, and the chain reports back which key is pending
     * through pendingKey.
     */
    private val popupChain = PopupChain(PopupChainId.MAIN)

    /** 底部导航栏的tab点击监听器  */
    private val tabCheckedListener = RadioGroup.OnCheckedChangeListener { group ,checkedId ->
        if(checkedId != -1 && group.checkedRadioButtonId == checkedId) {
            // Ids not in the when below leave the page at 0.
            var pageId:Int = 0
            when (checkedId) {
                R.id.tab_one -> pageId = 0
                R.id.tab_two -> pageId = 1
                R.id.tab_three -> pageId = 2
                R.id.tab_four -> pageId = 3
                else -> {}
            }
            AppLogger.debug(TAG, "onTabSelected;pageId=$pageId")
            // The customer tab (2) needs a logged-in user. The check is rolled back to the
            // previous page at once, and the login callback re-checks tab 2 later, which runs this
            // listener again.
            if(pageId==2&&false==UserManager.hasValidUser()){
                UserUtils.ensureLoggedIn(this) {
                    updateTabSelection(2)
                }
                // 未登录时恢复原来的选中状态
                updateTabSelection(currentPageId)
            }else{
                updatePageContent(pageId,"",null)
            }
        }
        // Analytics tracking runs for every callback, including the ones filtered out above.
        SensorsDataAutoTrackHelper.trackRadioGroup(group,checkedId)
    }

    override val viewBinding: ActivityMainBinding get() = binding

    /**
     * The override of viewBinding already compiles to a JVM getter named getViewBinding().
     * Renaming this function on the JVM avoids the signature clash.
     */
    @JvmName("mainBinding")
    private fun getViewBinding(): ActivityMainBinding {
        return binding
    }

    override fun beforeInitContentView() {
        super.beforeInitContentView()
        // Fallback starting page, used when no intent route is handled. A missing extra gives 0
        // (home), whereas handlePageJumpIntent reads the same key with -1 as its missing value.
        currentPageId = intent.getIntExtra("key_page_id", 0)
    }

    override fun afterInitContentView() {
        super.afterInitContentView()
        // From here on, checking a tab button is what loads the page.
        getViewBinding().layoutTab.rgTab.setOnCheckedChangeListener(tabCheckedListener)
    }

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)
        SkinManager.wrapContext(this) // 更换皮肤
    }

    /**
     * 如果用户没有打开通知，提示用户开启通知
     */
    private fun checkNotificationPermissionPopup() {
        val enabled = NotificationUtils.areNotificationsEnabled(this)
        // The prompt is pending only when notifications are off and the flag has not been set. The
        // flag is set when the prompt is shown, so later checks mark it skipped.
        if (!enabled && !FeatureSwitch.isNotificationPermissionRequested()) {
            popupChain.setStatus(PopupKey.NOTIFICATION_PERMISSION, PopupStatus.PENDING)
        } else {
            popupChain.setStatus(PopupKey.NOTIFICATION_PERMISSION, PopupStatus.COMPLETE_SKIPPED)
        }
    }

    /**
     * 是否需要展示被踢提示对话框：用户未登录且有被踢标记
     */
    private fun isKickedPopupPending(): Boolean {
        // Both conditions are needed: a user who logged in again after being kicked gets no
        // dialog, even though the kicked flag is still set.
        return !UserManager.hasValidUser() && FeatureSwitch.isUserKicked()
    }

    /**
     * 检测用户是否需要提示被踢，并设置弹窗链中的状态
     */
    private fun checkUserKickedPopup() {
        val pending = isKickedPopupPending()
        if (pending) popupChain.setStatus(PopupKey.USER_KICKED, PopupStatus.PENDING)
        else popupChain.setStatus(PopupKey.USER_KICKED, PopupStatus.COMPLETE_SKIPPED)
    }

    /**
     * 根据页面id获取对应的Fragment实例
     */
    private fun createFragmentForPage(tabId: Int): Fragment = when (tabId) {
        // Ids outside 0..3 fall back to MineFragment. This matches the "me" tag in getPageTag, so
        // a later lookup by tag finds that same fragment.
        0 -> HomeFragment()
        1 -> ProductsFragment()
        2 -> CustomerFragment()
        3 -> MineFragment()
        else -> MineFragment()
    }

    /**
     * 获取Tab标签名称
     */
    private fun getPageTag(tabId: Int): String = when (tabId) {
        // updatePageContent uses these tags to reuse an existing fragment instead of adding a
        // second one, so each id must keep the same tag.
        0 -> "home"
        1 -> "products"
        2 -> "customer"
        3 -> "me"
        else -> "me"
    }

    /**
     * 处理启动页面的Intent：页面跳转、消息推送、Scheme跳转
     *
     * @return true 表示已处理
     */
    private fun handleIntent(intent: Intent): Boolean {
        AppLogger.info(
            TAG,
            "handleIntent: " + NotificationHelper.describeIntent(
                intent
            )
        )
        // Routes are tried in order: page jump, then push message, then scheme URL. The first one
        // that reports handled stops the rest, so an intent carrying key_page_id never reaches the
        // push or scheme handling.
        if (handlePageJumpIntent(intent)) {
            return true
        } else if (handleMsgPushIntent(intent)) {
            return true
        } else {
            return handleSchemeIntent(intent)
        }
    }

    /**
     * 设置弹窗链
     */
    private fun setupPopupChain() {
        // Each key is reset before its status is set, so a popup left over from an earlier state
        // does not carry into this activity.
        popupChain.setConfig(PopupChainConfig.create())
        // 用户被踢提示
        popupChain.reset(PopupKey.USER_KICKED)
        // AUTO_LOGIN starts as skipped; the login event observed in onCreate later moves it to
        // LOADING.
        popupChain.putStatus(PopupKey.AUTO_LOGIN, PopupStatus.COMPLETE_SKIPPED)
        // 通知权限提示对话框
        popupChain.reset(PopupKey.NOTIFICATION_PERMISSION)
        checkNotificationPermissionPopup()
        // 首页广告弹窗
        popupChain.reset(PopupKey.AD_HOME_POPUP)
        // The ad status is set only after queryPopupAd returns, so until then AD_HOME_POPUP stays
        // in its reset state and the chain cannot show it.
        lifecycleScope.launch { popupChain.setStatus(PopupKey.AD_HOME_POPUP, if (adViewModel.queryPopupAd() != null) PopupStatus.PENDING else PopupStatus.COMPLETE_SKIPPED) }
    }

    /**
     * 处理消息推送跳转
     *
     * @return true 如果处理成功
     */
    private fun handleMsgPushIntent(intent: Intent): Boolean {
        // The extra holds MsgPushParams as JSON. Missing JSON, unparsable JSON or a null method
        // all fall through to false, letting handleIntent try the scheme route next.
        val jsonStr = intent.getStringExtra("key_msg_push")
        if (jsonStr != null) {
            val params = JsonTools.fromJson<MsgPushParams>(jsonStr)
            if (params != null) {
                val source = intent.getStringExtra("key_msg_push_source")
                val method = params.method
                if (method != null) {
                    val methodInt: Int = method
                    val target = params.target
                    if (target == null) {
                        return false
                    }
                    AppLogger.debug(
                        TAG,
                        "jumpPush: method=$methodInt;target=$target;pushSource=$source"
                    )
                    // A method of 0 or below, or a blank target, rejects the push, even for method
                    // 4, which shows a dialog and never uses the target.
                    if (methodInt <= 0 || target.isBlank()) {
                        return false
                    }
                    // Method codes: 1 opens the in-app web page, 2 opens the target in an external
                    // viewer, 3 passes it to GotoPageHelper, and 4 shows a title/summary dialog.
                    // Unknown codes do nothing but still count as handled.
                    when (methodInt) {
                        3 -> {
                            GotoPageHelper.handleUrl(this, params.target!!)
                        }
                        // A failure to start the external viewer is ignored, and the push is still
                        // reported as handled.
                        2 -> try {
                            val browser = Intent(Intent.ACTION_VIEW, Uri.parse(params.target))
                            startActivity(browser)
                        } catch (_: Throwable) {
                        }

                        // Example: method 4 with title "A" and summary "B" shows the dialog and
                        // returns before the transition override. With a blank summary, no dialog
                        // appears, but the code below still returns true.
                        4 -> {
                            val title = params.title
                            if (title != null && !title.isBlank()) {
                                val dsp = params.summary
                                if (dsp != null && !dsp.isBlank()) {
                                    Tip.showDialogDefault(
                                        context = this,
                                        title = params.title,
                                        dsp = params.summary
                                    )
                                    return true
                                }
                            }
                        }

                        1 -> {
                            CommonWebViewActivity.start(this, params.title, params.target)
                        }

                        else -> {}
                    }
                    // Disables the transition animation for whatever screen the push just opened.
                    overridePendingTransition(0, 0)
                    return true
                }
            }
        }
        return false
    }

    /**
     * 处理Scheme的外部跳转信息
     *
     * @return true 如果处理成功
     */
    private fun handleSchemeIntent(intent: Intent): Boolean {
        val uri = intent.data
        val schemeUrl = uri?.toString()
        AppLogger.debug(TAG, "jumpScheme;schemeUrl=$schemeUrl;appHost=channel.app")
        // Only an intent carrying a non-empty data URI is considered. Hosts other than the two
        // known ones are left unhandled.
        if (!schemeUrl.isNullOrEmpty()) {
            val host = uri?.host ?: return false
            if (host == "channel.app") {
                val processUrl = schemeUrl.replace(host, "planner.example")
                GotoPageHelper.handleUrl(this, processUrl)
            } else if (host == "planner.example") {

                GotoPageHelper.handleUrl(
                    this,
                    schemeUrl,
                )
            } else {
                return false
            }
            return true
        }
        return false
    }

    /**
     * 从intent中获取页面跳转信息并执行跳转
     *
     * @return true 如果存在页面跳转信息
     */
    private fun handlePageJumpIntent(intent: Intent): Boolean {
        // A missing page extra reads as -1, which means there is no page jump. Any id of 0 or
        // above is treated as a jump.
        val pageId = intent.getIntExtra("key_page_id", -1)
        val jumpTag = intent.getStringExtra("key_jump_tag")
        val jumpSubTag = intent.getStringExtra("key_jump_sub_tab")

        AppLogger.debug(
            TAG,
            "jumpTag: pageId=$pageId;jumpTag=$jumpTag;jumpSubTag=$jumpSubTag"
        )

        // 页面跳转
        if (pageId < 0) {
            return false
        }
        // A logged-out jump to the customer page starts the login flow and selects tab 2 only if a
        // valid user exists when the callback runs. The jump still counts as handled either way.
        if (pageId == 2 && !UserManager.hasValidUser()) {
            // 检查登陆，登陆之后再选中对应的tab
            UserUtils.ensureLoggedIn(this, onCheckResultListener = {
                if (UserManager.hasValidUser()) {
                    updateTabSelection(2)
                }
            })
        } else {
            switchPage(pageId, jumpTag, jumpSubTag)
        }
        return true
    }

    /**
     * 更新底部导航栏的选中状态
     */
    private fun updateTabSelection(pageId: Int) {
        // Clearing first guarantees that the following isChecked fires a change, even when the
        // same button was already checked. Ids outside 0..3 check the home button.
        getViewBinding().layoutTab.rgTab.clearCheck() // 取消所有tab的选中状态
        when (pageId) {
            0 -> getViewBinding().layoutTab.rbHome.isChecked = true
            1 -> getViewBinding().layoutTab.rbProducts.isChecked = true
            2 -> getViewBinding().layoutTab.rbCustomer.isChecked = true
            3 -> getViewBinding().layoutTab.rbMine.isChecked = true
            else -> getViewBinding().layoutTab.rbHome.isChecked = true
        }
    }

    /**
     * 更新tab内容
     */
    private fun updatePageContent(
        pageId: Int,
        jumpTag: String?,
        jumpSubTag: String?
    ) {
        // currentPageId is updated synchronously, so getCurrentPageId reports the new page before
        // the fragment transaction below has run.
        currentPageId = pageId
        // The transaction is built inside a coroutine, so it runs after this method returns.
        MainScope().launch {
            AppLogger.debug(TAG, "updatePageContent;pageId=$pageId;jumpTag=$jumpTag;jumpSubTag=$jumpSubTag")
            AppLogger.debug(TAG, "updateTabPageContent ${currentPageId}")
            var fragmentTransaction = supportFragmentManager.beginTransaction()
            // Every fragment in the manager is hidden and capped at STARTED, so pages that are not
            // visible stay started but not resumed. Errors from setMaxLifecycle are ignored so
            // that one fragment cannot stop the switch.
            for (existingFragment in supportFragmentManager.fragments) {
                fragmentTransaction.hide(existingFragment)
                try {
                    fragmentTransaction.setMaxLifecycle(existingFragment, Lifecycle.State.STARTED)
                } catch (_: Throwable) {
                }
            }
            // With a jump tag present, the hides are committed immediately and a fresh transaction
            // is started, so the hide takes effect before the target is added or receives onJump.
            if (!jumpTag.isNullOrEmpty()) {
                fragmentTransaction.commitNowAllowingStateLoss()
                fragmentTransaction = supportFragmentManager.beginTransaction()
            }
            val pageTag = getPageTag(pageId)
            // A fragment already under this page's tag is reused. Only a newly created fragment
            // gets the jump tags as arguments; an existing one is told through onJump instead.
            var targetFragment: Fragment? = supportFragmentManager.findFragmentByTag(pageTag)
            if (targetFragment == null) {
                val bundle = Bundle().apply {
                    putString("key_jump_tag", jumpTag)
                    putString("key_jump_sub_tab", jumpSubTag)
                }
                targetFragment = createFragmentForPage(pageId).apply { arguments = bundle }
                // New pages are added to the container view R.id.O under their page tag, which is
                // what the lookup above finds next time.
                fragmentTransaction.add(R.id.O, targetFragment!!, pageTag)
            } else {
                (targetFragment as? BaseFragment)?.onJump(jumpTag, jumpSubTag)
                fragmentTransaction.show(targetFragment!!)
            }
            try {
                // Only the shown page may reach RESUMED, undoing the STARTED cap applied above for
                // this one fragment.
                fragmentTransaction.setMaxLifecycle(targetFragment!!,Lifecycle.State.RESUMED)
            } catch (_: Throwable) {}
            // The cast requires every fragment from createFragmentForPage to extend BaseFragment;
            // onBackPressed reads this field.
            currentFragment = targetFragment as BaseFragment
            withContext(kotlinx.coroutines.Dispatchers.Main) {
                fragmentTransaction.commitAllowingStateLoss()
            }
        }
    }

    /**
     * 检查并刷新用户信息
     */
    private fun checkAndRefreshUserInfo() {
        if (UserManager.hasValidUser()) { // 用户已经登陆
            // Any exception thrown here, including one from a null current user on the next line,
            // is swallowed, and the refresh is skipped.
            try {
                val user = UserManager.getCurrentUser()
                val lastRefresh = user!!.loginedTime
                if ((lastRefresh - UserUtils.getServerTimeMillis()) / 86400000 < 7) {//7天
                    UserUtils.refreshUserInfo()
                }
            } catch (_: Throwable) {
            }
        }
    }



    /**
     * 监听弹窗链返回的状态，进行后续的处理
     */
    private fun observePopupChain() {
        // Observed with this activity as owner. onPause removes every observer for this owner, so
        // each onResume starts with exactly one observer.
        popupChain.pendingKey().observe(this) { key ->
            when (key) {
                // showKickedDialog re-checks the condition, so a user who logged in since the last
                // check gets COMPLETE_SKIPPED instead of the dialog.
                PopupKey.USER_KICKED -> showKickedDialog()
                PopupKey.AD_HOME_POPUP -> {
                    popupChain.setStatus(PopupKey.AD_HOME_POPUP, PopupStatus.SHOWING)
                    // The key is marked SHOWING before the dialog opens, and finish is called from
                    // the dialog callback, so the chain waits on this popup until it is dismissed.
                    AdvertisementDialogFragment.show(this, supportFragmentManager, adViewModel.popupAd) { popupChain.finish(PopupKey.AD_HOME_POPUP, PopupResult.COMPLETE_SUCCESS) }
                    adViewModel.popupAd?.id?.let { adViewModel.setAdViewed(it, false) }
                }
                PopupKey.NOTIFICATION_PERMISSION -> {
                    getPopupChain().setStatus(PopupKey.NOTIFICATION_PERMISSION, PopupStatus.SHOWING)
                    // The requested flag is stored as soon as the request starts, so
                    // checkNotificationPermissionPopup marks later launches skipped whatever the
                    // user answers.
                    NotificationUtils.requestNotificationPermission(this, NotificationPermissionAction(this))
                    FeatureSwitch.setNotificationPermissionRequested(true)
                }
                else -> {}
            }
        }
    }


    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Passing null means the framework restores no saved fragments, so pages are always
        // rebuilt through the tag lookup in updatePageContent.
        super.onCreate(null)
        // Pairs with the decrement in onDestroy; hasInstance depends on this balance.
        instanceCount += 1
        // 监听用户登陆的变化状态
        EventBus.observe(UserUpdateEvent::class).bindLifecycle(lifecycle)
            .subscribe { event ->
                if (event.isLoginEvent) {
                    // On a login event, the auto-login popup key moves to LOADING and the home
                    // page is shown through switchPage.
                    getPopupChain().setStatus(PopupKey.AUTO_LOGIN, PopupStatus.LOADING)
                    switchPage(0)
                }
            }
        MainScope().launch {
            // Runs in a coroutine, so third-party setup and user info loading do not delay the
            // intent routing below.
            ThirdPartyHelper.init(this@MainActivity)
            if (UserManager.hasValidUser()) {
                UserUtils.loadUserInfo()
                checkAndRefreshUserInfo()
            }

            withContext(kotlinx.coroutines.Dispatchers.Main) {
                KickedTipsCoroutine(this@MainActivity)
            }
        }
        // 处理启动Intent，跳转到指定页面
        val handledRouterJump = handleIntent(intent)
        // If no route was handled, or a route left no tab checked (for example, a customer jump
        // that waits for login, or a switchPage that returned early), the page read from the
        // intent is checked. Through the tab listener, this also loads the page.
        val checkedTabId = getViewBinding().layoutTab.rgTab.checkedRadioButtonId

        // 如果没有指定跳转页面，使用默认页面
        if (!handledRouterJump || checkedTabId == View.NO_ID) {
            updateTabSelection(currentPageId)
        }

        // 设置弹窗链处理器
        setupPopupChain()
    }

    override fun onDestroy() {

        super.onDestroy()
        // Keeps instanceCount in step with onCreate, so hasInstance turns false once the last
        // instance is destroyed.
        instanceCount--
        currentFragment = null
    }

    @SuppressLint("MissingSuperCall")
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        AppLogger.info(TAG, "onNewIntent")
        // Runs the same route order as at launch. A new intent that matches no route leaves the
        // current page unchanged.
        handleIntent(intent)
    }

    override fun onPause() {
        super.onPause()
        // Stops popup callbacks while the activity is paused; onResume attaches a fresh observer.
        popupChain.pendingKey().removeObservers(this)
    }

    override fun onResume() {
        super.onResume()
        // Recomputed on every resume, so a kick that happened while the activity was in the
        // background is queued when the user returns.
        checkUserKickedPopup()
        observePopupChain()
    }

    override fun onStart() {
        // If starting fails, every fragment is removed, the current page reference is cleared and
        // the home page is rebuilt, instead of the exception propagating.
        try {
            super.onStart()
        } catch (e: Throwable) {
            AppLogger.errorWithThrowable(TAG, "onStart", e)
            try {
                val fm = supportFragmentManager
                val ft = fm.beginTransaction()
                for (fragment in fm.fragments) {
                    ft.remove(fragment)
                }
                ft.commit()
            } catch (_: Throwable) {
            }
            currentFragment = null
            switchPage(0)
        }
    }

    /**
     * 显示用户被踢下线的提示弹窗
     */
    fun showKickedDialog() {
        // The condition is evaluated again at showing time, because the user may have logged in
        // since the status was set to PENDING.
        val pending = isKickedPopupPending()
        if (pending) {
            popupChain.setStatus(PopupKey.USER_KICKED, PopupStatus.SHOWING)
            Tip.showDialogDefault(context = this
                , title = ResourceHelper.getString(R.string.O2)
                , dsp = ResourceHelper.getString(R.string.N2)
                , positionText = ResourceHelper.getString(R.string.E0)
                , cancelable = false
                , text_align = Gravity.START
                , positive = {
                    lifecycleScope.launch {
                        KickedTipsCoroutine(this@MainActivity).invoke(this)
                    }
                })
        } else {
            popupChain.setStatus(PopupKey.USER_KICKED, PopupStatus.COMPLETE_SKIPPED)
        }
    }

    /**
     * 切换到指定的页面
     *
     * @param pageId      需要跳转到的页面id
     * @param jumpTag     需要跳转到页面中的特定功能
     * @param jumpSubTag   需要跳转到的子tab
     */
    fun switchPage(pageId: Int,  jumpTag: String? = null, jumpSubTag: String? = null) {
        // Without the verification check on the current user, nothing changes: neither the tab
        // check nor the page.
        if (!hasLcsVerify(UserManager.currentUser)) {
            return
        }
        AppLogger.debug(TAG, "switchPage;pageId=$pageId;jumpTag=$jumpTag;jumpSubTag=$jumpSubTag")
        // The listener is detached while the tab check moves. Otherwise the listener would load
        // the page a second time without the jump tags and would run its login check for tab 2.
        getViewBinding().layoutTab.rgTab.setOnCheckedChangeListener(null)
        updateTabSelection(pageId)
        getViewBinding().layoutTab.rgTab.setOnCheckedChangeListener(tabCheckedListener)
        updatePageContent(pageId, jumpTag, jumpSubTag)
    }

    /**
     * Single-argument form for callers that cannot use Kotlin default arguments; it switches with
     * no jump tags.
     */
    fun switchPageWithDefaults(pageId: Int) = switchPage(pageId)

    fun getCurrentPageId(): Int {

        // Returns the page last requested through updatePageContent, which may be ahead of the
        // fragment actually on screen until the transaction commits.
        return currentPageId
    }


    /**
     * Exposes the chain so code holding a MainActivity reference can set statuses on the same
     * popup queue this activity observes.
     */
    fun getPopupChain() = popupChain


    /**
     * 连续两次点击返回键退出应用
     */
    fun handleBackPress() {
        // Two presses within 2000 ms exit. Example: a press at t=0 shows the toast and records 0;
        // a press at t=1500 gives 1500, which is not above 2000, so the app exits; a press at
        // t=2500 would toast again. Since the initial value is 0, the first press always toasts.
        if (System.currentTimeMillis() - lastBackPressedTime > 2000) { // 距上次点击超过2秒，提示再按一次退出
            Tip.toastShortResDefault(R.string.d)
            lastBackPressedTime = System.currentTimeMillis();
        } else {
            // Clears the tracked activities and finishes this one, then runs the exit coroutine on
            // a new main scope.
            ActivityTracker.clear()
            finish()
            MainScope().launch {
                TryExitCoroutine().invoke(this)
            }
        }
    }

    /**
     * Short names for the bottom-bar binding fields. tabOne to tabFour are the same buttons as
     * R.id.tab_one to R.id.tab_four in the tab listener, in page order 0 to 3.
     */
    private val ActivityMainBinding.layoutTab get() = bottomBarTab
    private val LayoutMainBottomBarTabBinding.rgTab get() = group
    private val LayoutMainBottomBarTabBinding.rbHome get() = tabOne
    private val LayoutMainBottomBarTabBinding.rbProducts get() = tabTwo
    private val LayoutMainBottomBarTabBinding.rbCustomer get() = tabThree
    private val LayoutMainBottomBarTabBinding.rbMine get() = tabFour

    override fun onBackPressed() {

        val currentFragment = currentFragment
        // On the products and customer pages, a back press calls onLazyLoad on that fragment and
        // does not start the exit check; every other page goes through handleBackPress.
        if (currentFragment is ProductsFragment) {
            currentFragment.onLazyLoad()
        } else if (currentFragment is CustomerFragment) {
            currentFragment.onLazyLoad()
        } else {
            handleBackPress()
        }
    }
}
