/*
 * Reads the X-Retcode header of every response and, for three session-ending codes, logs the
 * current user out on the main thread, while still returning the response unchanged. One code logs
 * out in the background. The other two log out, show a toast, and then either open login from the
 * top activity or post an ErrorEvent when there is none. Any exception in this handling is printed
 * and swallowed, so the response is always returned.
 */
package app.network.interceptor

import com.obrodex.planner.R
import com.obrodex.planner.module.cms.upgrade_management.UpgradeDialogActivity
import com.obrodex.planner.module.user.UserUtils
import com.obrodex.planner.utils.tip.Tip
import com.obrodex.stock.base.BaseApplication
import core.ErrorEvent
import app.bus.EventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.Interceptor
import okhttp3.Response
import app.image.ResourceHelper
import app.user.session.UserManager

class ErrorInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val proceed = chain.proceed(request)
        try {
            // A missing header defaults to "0", and a non-numeric value becomes null through
            // runCatching, then 0, so neither triggers a logout.
            val retCode = runCatching { proceed.header("X-Retcode", "0")?.toInt() }.getOrNull() ?: 0
            //  已登录用户收到这些返回码时清理登录状态
            if (retCode == 100008 || retCode == 100031 || retCode == 100034) {
                // Login is checked before launching and again inside the coroutine, so when
                // several responses carry these codes, later coroutines find the user already
                // logged out and do nothing.
                if (UserManager.isUserLoggedIn) {
                    GlobalScope.launch(Dispatchers.Main) {
                        if (UserManager.isUserLoggedIn) {
                            if (retCode == 100034) {
                                UserUtils.logoutInBackground()
                            } else {
                                UserUtils.logout(false)
                                Tip.toastShort(ResourceHelper.getString(R.string.M2))
                                val top = BaseApplication.topActivity()
                                // While the upgrade dialog is on top, both the login screen and
                                // the ErrorEvent are suppressed.
                                if (top !is UpgradeDialogActivity) {
                                    if (top != null) {
                                        UserUtils.loginFromContext(top)
                                    } else {
                                        EventBus.post(ErrorEvent("session error"))
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        return proceed
    }
}
