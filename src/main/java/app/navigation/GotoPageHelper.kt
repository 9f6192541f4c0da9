package app.navigation

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.bus.JsonTools
import app.log.AppLogger
import app.net.ApiRequestHelper
import app.user.session.UserManager
import com.obrodex.planner.common.FeatureSwitch
import com.obrodex.planner.enter.activity.MainActivity
import com.obrodex.planner.module.pdf.PdfActivity
import com.obrodex.planner.module.settings.activity.AboutUsActivity
import com.obrodex.planner.module.settings.activity.PermissionManagementActivity
import com.obrodex.planner.module.settings.activity.SettingsActivity
import com.obrodex.planner.module.user.UserUtils
import com.obrodex.planner.module.webview.activity.CommonWebViewActivity
import com.obrodex.planner.module.webview.activity.ImmersiveWebViewActivity
import com.obrodex.stock.base.BaseApplication
import com.obrodex.stock.network_log.NetworkErrorLog
import com.obrodex.stock.utils.ActivityUtils2

/**
 * GotoPageHelper统一管理goto机制的页面跳转
 * 例如：exampleapp://planner.example/pdf?title=xxxx&url=xxxxxx&type=xxx
 * /setting
 * /mainCustomer
 * /aboutUs
 * /pdf
 * /web
 * /main
 * /systemPermissionSetting
 * /mainProducts
 * /mainHome
 * /mainMine
 *
 * 业务层可以调 GotoPageHelper.handleUrl(context, url) 判断 click 后直接跳转，
 * 也可以调 GotoPageHelper.resolveGoto(context, url) 拿到 GotoAction，业务层按需选择处理方式
 */
object GotoPageHelper {

    /**
     * 普通 Intent 跳转，如果 currentActivity 存在，则直接用 currentActivity 跳转；
     * 否则创建独立的 Task 栈跳转。
     */
    private fun launchIntent(context: Context, intent: Intent) {
        // A tracked current activity starts the intent inside its own task. Otherwise the given
        // context may not be an activity, and starting from such a context needs
        // FLAG_ACTIVITY_NEW_TASK; the assignment replaces any flags the intent already had.
        if (BaseApplication.currentActivity != null) {
            BaseApplication.currentActivity?.startActivity(intent)
        } else {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }

    /**
     * 构建标准的 goto 跳转 URL。
     */
    fun buildGotoUrl(path: String, queryMap: Map<String, Any>?): String {
        val builder = Uri.parse("exampleapp://planner.example").buildUpon()
        builder.path(path)
        if (queryMap != null && queryMap.isNotEmpty()) {
            for ((key, value) in queryMap) {
                builder.appendQueryParameter(key, value.toString())
            }
        }
        return builder.build().toString()
    }

    /**
     * 判断 url 是否为 goto 跳转协议。
     */
    fun isGotoUrl(url: String?): Boolean {
        // This is a case-sensitive prefix test, and a null url gives false. Any string that begins
        // with these characters passes, so the path match in resolveGoto makes the real decision.
        return url?.startsWith("exampleapp://planner.example") ?: false
    }

    /**
     * 统一对外跳转入口：能解析就直接跳，返回 true。
     * 方便 click 中直接调用。
     */
    fun handleUrl(context: Context, url: String): Boolean {
        // The result is true whenever a GotoIntent or GotoFunc was run, even if that block later
        // does nothing, as when /web login fails. It is false only for NoAction, which includes
        // unknown paths, a missing url parameter and a blocked web switch.
        return when (val action = resolveGoto(context, url)) {
            is GotoAction.GotoIntent -> {
                launchIntent(context, action.createIntent())
                true
            }
            is GotoAction.GotoFunc -> {
                action.goto()
                true
            }
            else -> false
        }
    }

    /**
     * 类型安全的跳转方法，直接构建 goto URL 并跳转。
     * @param context 上下文
     * @param path 路径，例如 "/mainHome"、"/pdf" 等
     * @param queryMap 查询参数，例如 mapOf("url" to "xxx", "title" to "xxx")
     */
    fun goTo(context: Context, path: String, queryMap: Map<String, Any>? = null): Boolean {
        val gotoUrl = buildGotoUrl(path, queryMap)
        return handleUrl(context, gotoUrl)
    }

    /**
     * 把 goto url 解析成：
     * 1) 可以被业务层调用的 "待跳转信息"
     * 2) 或者直接跳转的代码块。
     */
    fun resolveGoto(context: Context, url: String): GotoAction {
        // A link that is not a goto link returns NoAction quietly, with no logging.
        if (!isGotoUrl(url)) return GotoAction.NoAction

        return try {
            val uri = Uri.parse(url)
            // The decoded path must match a case exactly, so "/pdf/" or "/PDF" falls through to
            // else and gives NoAction.
            val path = uri.path

            when (path) {
                "/aboutUs" -> GotoAction.GotoIntent {
                    Intent(context, AboutUsActivity::class.java)
                }
                "/setting" -> GotoAction.GotoIntent {
                    Intent(context, SettingsActivity::class.java)
                }
                "/mainCustomer" -> {
                    // The activity is looked up while resolving, not when the action runs. Tab
                    // indexes stay the same in all four main paths: Home 0, Products 1, Customer
                    // 2, Mine 3.
                    val currentActivity = ActivityUtils2.getActivity(context)
                    if (currentActivity is MainActivity) {
                        // 当前是主页面，直接切换到 Customer 页面（index=2）
                        GotoAction.GotoFunc {
                            currentActivity.switchPageWithDefaults(2)
                        }
                    } else {
                        // 不是主页面，启动主页面并切换到 Customer
                        GotoAction.GotoIntent {
                            Intent(context, MainActivity::class.java).apply {
                                putExtra("key_page_id", 2)
                            }
                        }
                    }
                }
                "/pdf" -> {
                    val title = uri.getQueryParameter("title").orEmpty()
                    val pdfUrl = uri.getQueryParameter("url")
                    // When absent, title becomes "" and type becomes "0", while filename can stay
                    // null and is passed on as null.
                    val type = uri.getQueryParameter("type") ?: "0"
                    val fileName = uri.getQueryParameter("filename")//远程文件名称
                    // A missing or empty url gives NoAction, so handleUrl reports false instead of
                    // opening an empty viewer.
                    if (pdfUrl.isNullOrEmpty()) {
                        GotoAction.NoAction
                    } else {
                        GotoAction.GotoFunc {
                            PdfActivity.start(context, title, pdfUrl, type, fileName)
                        }
                    }
                }
                "/web" -> {
                    // The switch is read while resolving, and this return leaves resolveGoto
                    // straight away with NoAction.
                    if (FeatureSwitch.isWebBlocked()) {
                        return GotoAction.NoAction
                    }
                    val targetUrl = uri.getQueryParameter("url")
                    if (targetUrl.isNullOrEmpty()) {
                        GotoAction.NoAction
                    } else {
                        GotoAction.GotoFunc {
                            // 默认 webview，解析 userCheck 参数
                            val pageType = uri.getQueryParameter("mode") ?: "webview"
                            if (pageType == "browser") {
                                // 浏览器打开，无需用户信息
                                runCatching {
                                    launchIntent(context, Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl)))
                                }
                            } else {
                                // userCheck is compared without regard to case. Any value other
                                // than sign or user, including the default "none", opens the page
                                // at once without a login.
                                val userCheck = uri.getQueryParameter("userCheck") ?: "none"
                                val isSign = userCheck.equals("sign", true)
                                val isUser = userCheck.equals("user", true)
                                if (!isSign && !isUser) {
                                    openPage(pageType, uri, context, targetUrl)
                                } else {
                                    UserUtils.userLogin(context) {
                                        if (!UserManager.hasValidUser()) {
                                            // 没有有效用户则不打开页面
                                            return@userLogin
                                        }
                                        // 登录完成后执行打开WebView
                                        if (isSign) {
                                            // For userCheck=sign, a valid user for whom
                                            // isUserLoggedIn is false is sent to the sign-up page
                                            // built by ApiRequestHelper, and the requested target
                                            // is not opened.
                                            if ((!UserManager.isUserLoggedIn)) {
                                                // 跳到签约页
                                                CommonWebViewActivity.start(context, url = ApiRequestHelper.buildUrl("/financialAdvisor/sign-up.html#/"))
                                                return@userLogin
                                            }
                                        }
                                        // userCheck=user gets here after the valid-user check
                                        // alone, and sign gets here only when isUserLoggedIn also
                                        // holds.
                                        openPage(pageType, uri, context, targetUrl)
                                    }
                                }
                            }
                        }
                    }
                }
                "/main" -> {
                    val currentActivity = ActivityUtils2.getActivity(context)
                    // If MainActivity is already showing, the result is NoAction, so handleUrl
                    // returns false even though the app is already where the link points.
                    if (currentActivity is MainActivity) {
                        // 当前是主页面，直接返回 NoAction 不跳转
                        GotoAction.NoAction
                    } else {
                        // 不是主页面，启动主页面
                        GotoAction.GotoIntent {
                            Intent(context, MainActivity::class.java)
                        }
                    }
                }
                "/systemPermissionSetting" -> GotoAction.GotoFunc {
                    // This start goes through PermissionManagementActivity.start with the raw
                    // context and does not use launchIntent's current-activity logic.
                    PermissionManagementActivity.start(context)
                }
                "/mainProducts" -> {
                    uri.getQueryParameter("tab")
                    // As with /mainCustomer, a MainActivity found here gets an in-place switch to
                    // index 1, and anything else starts MainActivity with key_page_id 1.
                    val activity = ActivityUtils2.getActivity(context)
                    if (activity is MainActivity) {
                        // 当前是主页面，直接切换到 Products 页面（index=1）
                        GotoAction.GotoFunc {
                            activity.switchPageWithDefaults(1)
                        }
                    } else {
                        // 不是主页面，启动主页面并切换到 Products
                        GotoAction.GotoIntent {
                            Intent(context, MainActivity::class.java).apply {
                                putExtra("key_page_id", 1)
                            }
                        }
                    }
                }
                "/mainHome" -> {
                    // Index 0 is used for both the in-place switch and the key_page_id extra.
                    val activity = ActivityUtils2.getActivity(context)
                    if (activity is MainActivity) {
                        // 当前是主页面，直接切换到 Home 页面（index=0）
                        GotoAction.GotoFunc {
                            activity.switchPageWithDefaults(0)
                        }
                    } else {
                        // 不是主页面，启动主页面并切换到 Home
                        GotoAction.GotoIntent {
                            Intent(context, MainActivity::class.java).apply {
                                putExtra("key_page_id", 0)
                            }
                        }
                    }
                }
                "/mainMine" -> {
                    // Index 3 is used for both the in-place switch and the key_page_id extra.
                    val activity = ActivityUtils2.getActivity(context)
                    if (activity is MainActivity) {
                        // 当前是主页面，直接切换到 Mine 页面（index=3）
                        GotoAction.GotoFunc {
                            activity.switchPageWithDefaults(3)
                        }
                    } else {
                        // 不是主页面，启动主页面并切换到 Mine
                        GotoAction.GotoIntent {
                            Intent(context, MainActivity::class.java).apply {
                                putExtra("key_page_id", 3)
                            }
                        }
                    }
                }
                else -> GotoAction.NoAction
            }
        } catch (t: Throwable) {
            // A parse failure is logged and stored as an "APPError" entry with code "-1". The
            // entry carries the stack trace as JSON and the context's toString as responseBody,
            // and NoAction is then returned so callers see false.
            val title = "GotoPageHelper"
            AppLogger.errorWithThrowable(title, "parser failed!", t)
            val extra: Map<String, String> = mapOf(
                "errorMsg" to "parser failed!",
                "exception" to t.stackTraceToString()
            )
            val extraJSON = JsonTools.toJson(extra)
            val pageInfo = mapOf("pageInfo" to context.toString())
            val pageInfoJSON = JsonTools.toJson(pageInfo)
            NetworkErrorLog.insert(
                url = url,
                type = "APPError",
                code = "-1",
                extendMsg = extraJSON, // 抛出的异常信息
                name = "GotoPageHelper",
                responseBody = pageInfoJSON
            )
            GotoAction.NoAction
        }
    }

    /**
     * 真正执行页面打开的实现。
     */
    private fun openPage(pageType: String, uri: Uri, context: Context, url: String) {
        // Only mode exactly "immersive" takes this branch, and every other mode, such as the
        // default "webview", opens the common web page.
        if (pageType == "immersive") {
            val initialLoading = uri.getQueryParameter("initialLoading") ?: ""
            val isObroDexH5 = uri.getQueryParameter("isFosunHaniH5") ?: "1"
            // runCatching hides any failure to start the immersive page.
            runCatching {
                // Only initialLoading exactly "1" passes true. The flag parameter defaults to "1"
                // when absent, so it is true then, but "true" or "0" gives false.
                if (initialLoading != "1") {
                    ImmersiveWebViewActivity.start(
                        context,
                        url,
                        false,
                        isObroDexH5 == "1"
                    )
                } else {
                    ImmersiveWebViewActivity.start(
                        context,
                        url,
                        true,
                        isObroDexH5 == "1"
                    )
                }
            }
        } else {
            val title = uri.getQueryParameter("title").orEmpty()
            // 只有 titlebarVisible=false 时隐藏标题栏
            val titlebarVisible = !"false".equals(uri.getQueryParameter("titlebarVisible"), ignoreCase = true)
            CommonWebViewActivity.start(context, title, url, titleBarVisible = titlebarVisible)

        }
    }

    // 返回值：业务层可按需执行
    sealed class GotoAction {
        object NoAction : GotoAction()
        /**
         * The intent is built only when createIntent is invoked, so a caller of resolveGoto can
         * take it and start it another way. Equality of this data class compares the lambda
         * reference.
         */
        data class GotoIntent(val createIntent: () -> Intent) : GotoAction()
        /**
         * The block does its own launching and does not go through launchIntent, so it uses
         * whatever context it captured.
         */
        data class GotoFunc(val goto: () -> Unit) : GotoAction()
    }
}
