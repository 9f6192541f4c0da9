/*
 * Settings screen that shows the signed-in phone number and the notification state, and sends each
 * settings row tap to the right place: login, phone change, cache clearing, permission or
 * notification settings, a web page, account deletion, debug tools or logout. Row taps arrive in
 * onClick, are throttled, and ClickHandler routes them by the tapped view's id. Two of the rows
 * open confirm dialogs that run ClearCacheAction or LogoutAction when confirmed. The shown state
 * lives in userNameLiveData and pushStatus, which onResume re-reads each time the screen comes
 * back, and a user-update event subscription keeps the title label in step with the session.
 */
package com.obrodex.planner.module.settings.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.view.Gravity
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import app.bus.AppConfig
import app.bus.EventBus
import app.image.NotificationUtils
import app.image.ResourceHelper
import app.log.AppLogger
import app.navigation.GotoPageHelper
import app.net.ApiRequestHelper
import app.user.session.UserManager
import app.user.session.UserNameFormatter
import app.user.session.UserUpdateEvent
import app.user.session.isSessionValid
import com.obrodex.planner.R
import com.obrodex.planner.common.globalsetting.GlobalSettingManager
import com.obrodex.planner.databinding.ActivitySettingsBinding
import com.obrodex.planner.module.debug.DebugActivity
import com.obrodex.planner.module.user.UserUtils
import com.obrodex.planner.module.webview.activity.CommonWebViewActivity
import com.obrodex.planner.utils.tip.Tip
import com.obrodex.stock.base.BaseActivity
import com.obrodex.stock.base.IViewBindingable
import com.obrodex.planner.module.settings.phone_authenticate.AuthenticatedPhoneHostActivity
import com.obrodex.stock.utils.ActivityUtils2
import com.obrodex.stock.utils.FileUtil
import com.obrodex.stock.utils.StatusBarUtils
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class SettingsActivity : BaseActivity(), IViewBindingable<ActivitySettingsBinding> {
    /**
     * Starts empty and is filled by refreshUserName; exposed through getPhoneNum.
     */
    private val userNameLiveData = MutableLiveData("")
    /**
     * The initial literal holds only until refreshPushStatus overwrites it with a string resource,
     * which onResume does on every resume.
     */
    private var pushStatus = MutableStateFlow("已开启")

    /**
     * Reads the system notification setting on each call rather than caching it, so a change made
     * in the settings page opened by the pushNote row shows up on return.
     */
    fun refreshPushStatus() {
        val isOn = NotificationUtils.areNotificationsEnabled(this)
        pushStatus.value =
            ResourceHelper.getString(if (isOn) R.string.push_enabled else R.string.push_disabled)
    }

    /**
     * With no valid user the label is the not-logged-in text. Otherwise it is the current user's
     * phone passed through UserNameFormatter, and a null user or phone reaches the formatter as
     * null.
     */
    fun refreshUserName() {
        userNameLiveData.value =
            if (!UserManager.hasValidUser()) {
                ResourceHelper.getString(R.string.not_logged_in)
            } else {
                UserNameFormatter.format(
                    UserManager.getCurrentUser()?.phone
                )
            }
    }

    fun getNotificationStatus(): MutableStateFlow<String> {
        return pushStatus
    }

    fun getPhoneNum(): MutableLiveData<String> {
        return userNameLiveData
    }

    override val viewBinding: ActivitySettingsBinding by viewBinding()

    override fun afterInitContentView() {
        super.afterInitContentView()
        // Hands this activity to the binding's activity variable, so the layout can reach its
        // public members such as the two getters and onClick.
        viewBinding.activity = this

        viewBinding.titleBar.setTitleClickListener {
            // The debug row's visibility is re-evaluated only when toggleDebugView returns true;
            // otherwise it stays as it was.
            if (DebugActivity.toggleDebugView(viewBinding.secondMenuItem)) {
                viewBinding.secondMenuItem.visibility =
                    if (DebugActivity.isDebugVisible()) View.VISIBLE else View.GONE
            }
        }
        viewBinding.titleBar.setRight1ClickListener {
            DebugActivity.onTitleTap()
        }
    }

    /**
     * Called from onResume. The title label here follows hasValidUser, while the event
     * subscription in onCreate uses isSessionValid on the current user.
     */
    fun refreshDebugVisibility() {
        viewBinding.secondMenuItem.visibility =
            if (DebugActivity.isDebugVisible()) View.VISIBLE else View.GONE
        viewBinding.titleLabel.visibility =
            if (UserManager.hasValidUser()) View.VISIBLE else View.GONE
    }

    /**
     * Routes on the id of the view captured at construction, not on the invoke argument, which is
     * why onClick builds one instance per tap. Ids that match no branch do nothing.
     */
    private class ClickHandler(
        private val view: View,
        private val activity: SettingsActivity,
    ) : (View) -> Unit {
        override fun invoke(it: View) {
            when (view.id) {
                R.id.ll_user_info -> {
                    if (!UserManager.hasValidUser()) {
                        UserUtils.showLoginPage(activity)
                    } else {
                        // the logged-in user's phone row opens the phone change
                        AuthenticatedPhoneHostActivity.start(activity)
                    }
                }

                // Clearing starts only after the user confirms the dialog; cancelling does
                // nothing.
                R.id.ll_clear_cache -> {
                    Tip.showDialog(
                        activity = activity,
                        title = ResourceHelper.getString(R.string.clear_cache_confirm),
                        message = "",
                        positiveButtonText = ResourceHelper.getString(R.string.confirm),
                        positiveAction = ClearCacheAction(activity),
                        negativeButtonText = ResourceHelper.getString(R.string.cancel)
                    )
                }

                R.id.ll_go_setting -> {
                    GotoPageHelper.goTo(activity, "/systemPermissionSetting")
                }

                R.id.tvSpecialApp -> {
                    CommonWebViewActivity.Companion.start(
                        context = activity,
                        title = "",
                        url = ApiRequestHelper.buildUrl("/financialAdvisor/builderPage.html#/?key=INFORLIST")
                    )
                }

                R.id.pushNote -> {
                    NotificationUtils.openNotificationSettings(activity);
                }
                R.id.closeAccount -> {
                    DeleteAccountActivity.Companion.start(activity)
                }

                R.id.rlDebug -> {
                    activity.startActivity(Intent(activity, DebugActivity::class.java))
                }

                // Logout likewise waits for confirmation, and LogoutAction then does the work.
                R.id.ll_logout -> {
                    Tip.showDialog(
                        activity = activity,
                        title = ResourceHelper.getString(R.string.logout_confirm),
                        message = "",
                        positiveButtonText = ResourceHelper.getString(R.string.confirm),
                        positiveAction = LogoutAction(activity),
                        negativeButtonText = ResourceHelper.getString(R.string.cancel),
                        hMessageGravity = Gravity.START
                    )
                }
            }
        }

        private class ClearCacheAction(
            private val activity: SettingsActivity,
        ) : Function0<Unit> {
            override fun invoke() {
                activity.clearCache()
            }
        }

        private class LogoutAction(
            val activity: SettingsActivity
        ) : Function0<Unit> {
            override fun invoke() {
                // Launched in a fresh MainScope, which is not tied to the activity's lifecycle, so
                // the isFinishing check guards the UI steps that run after logout returns.
                MainScope().launch {
                    Tip.showDefaultLoadingDialog(activity)
                    UserUtils.logout()
                    if (!activity.isFinishing) {
                        Tip.dismissLoadingDialogs()
                        activity.refreshUserName()
                        // Once the label shows the logged-out text, the login flow is opened from
                        // this activity.
                        UserUtils.loginFromContext(activity)
                    }
                }
            }
        }
    }

    /**
     * Every row click goes through throttleClick with a new ClickHandler bound to v.
     */
    fun onClick(v: View) {
        ActivityUtils2.throttleClick(v, clickListener = ClickHandler(v, this))
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The subscription is bound to the activity lifecycle. Each UserUpdateEvent re-evaluates
        // only the title label.
        EventBus.observe(UserUpdateEvent::class)
            .bindLifecycle(lifecycle)
            .subscribe {
                viewBinding.titleLabel.visibility =
                    if (isSessionValid(UserManager.getCurrentUser())) View.VISIBLE else View.GONE
            }
    }

    /**
     * Re-reads user name, notification state and debug visibility on every resume, since the
     * login, phone, notification and debug screens opened from here can change them.
     */
    override fun onResume() {
        super.onResume()
        refreshUserName()
        refreshPushStatus()
        refreshDebugVisibility()
        StatusBarUtils.applyStatusBar(this, 0, darkMode = false)
    }

    /**
     * Deletes the web view databases and recreates the app, cache and external cache directories,
     * then clears GlobalSettingManager's cache. It runs in lifecycleScope, so the work is tied to
     * the activity's lifecycle.
     */
    private fun clearCache() {
        lifecycleScope.launch {
            Tip.showLoadingDialog(
                activity = this@SettingsActivity,
                msgResId = R.string.clearing_cache
            )

            // runCatching wraps every step, so the first step that throws skips the rest. The
            // loading dialog is dismissed on both outcomes before the result message appears.
            runCatching {
                deleteDatabase("webview.db")
                deleteDatabase("webviewCache.db")
                FileUtil.recreateDirectory(AppConfig.getAppDir())
                FileUtil.recreateDirectory(AppConfig.getCacheDir())
                // The external cache directory is recreated only when external storage is mounted.
                if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
                    FileUtil.recreateDirectory(externalCacheDir?.absolutePath)
                }
                GlobalSettingManager.clearCache()
            }.onFailure {
                AppLogger.errorWithThrowable(TAG, "clearCache", it)
                Tip.dismissLoadingDialogs()
                Tip.showMessageRes(
                    activity = this@SettingsActivity,
                    msgId = R.string.clear_cache_failed
                )
            }.onSuccess {
                Tip.dismissLoadingDialogs()
                Tip.showMessageRes(
                    activity = this@SettingsActivity,
                    msgId = R.string.clear_cache_succeeded
                )
            }
        }
    }
}
