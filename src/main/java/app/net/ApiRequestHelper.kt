/*
 * Shared request helpers: building URLs on the configured server base, turning a failed response
 * or exception into display text, deriving the request user id, and showing an error as a dialog
 * or toast. Message lookup tries sources in a fixed order: server tips, the caller's callback,
 * then the exception type, then the error code.
 */
package app.net

import android.app.Activity
import app.bus.ResultAndException
import app.image.ResourceHelper
import app.login.ErrorMessageMapper
import app.user.session.UserManager
import com.obrodex.planner.R
import com.obrodex.planner.common.globalsetting.GlobalSettingManager
import com.obrodex.planner.utils.tip.Tip
import com.obrodex.stock.common.http.HttpError
import com.obrodex.stock.common.http.HttpResponse
import com.obrodex.stock.common.http.NetworkException
import com.obrodex.stock.common.http.generateUuid
import retrofit2.HttpException

@Suppress("unused")
object ApiRequestHelper {

    /**
     * The !! throws if the server setting has no base URL; the path is appended unchanged, so it
     * must bring its own leading slash if one is needed.
     */
    fun buildUrl(path: String) = GlobalSettingManager.getServerSetting().getBaseUrl()!! + path

    fun createBuilder(baseUrl: String) = UrlBuilder(baseUrl)

    fun createBuilderForPath(path: String) =
        createBuilder(GlobalSettingManager.getServerSetting().getBaseUrl()!! + path)

    /**
     * Reads the error from the wrapped response, if any, and passes the wrapper's exception along
     * to getErrorMessage.
     */
    fun <T> ResultAndException<HttpResponse<T>>.getResponseMessage(
        specialMsgCallback: ((HttpError?, Throwable?) -> String?)? = null
    ): String? {
        val response = value
        return response?.error.getErrorMessage(exception, specialMsgCallback)
    }

    fun HttpError?.getErrorMessage(
        exception: Throwable? = null,
        specialMsgCallback: ((HttpError?, Throwable?) -> String?)? = null
    ): String? {
        // http 请求错误，可能是网络异常，或者状态码不是 200
        var errMsg: String? = null
        // errorInfo 中有返回错误提示的，优先使用
        if (this?.tips?.isNotEmpty() == true) {
            // Server tips win outright, and in that case the callback is not invoked.
            errMsg = this?.tips
        } else if (specialMsgCallback != null) {
            // The callback runs only when the tips are null or empty, and a null or empty result
            // from it falls through to the next steps.
            errMsg = specialMsgCallback.invoke(this, exception)
        }
        if (!errMsg.isNullOrEmpty()) {
            return errMsg
        }

        // 没有错误提示，如果是本地代码异常、或网络异常，根据异常进行分类
        if (exception != null) {
            // Only a NetworkException or a retrofit HttpException maps to text here; any other
            // exception returns null and lookup falls through to the code mapping.
            val exceptionMessage = exception.getExceptionMessage()
            if (exceptionMessage != null) {
                return exceptionMessage
            }
        }

        // 请求正常，但返回的错误提示为空，根据 code 进行分类
        return ErrorMessageMapper.getErrorMessage(this?.code)
    }

    /**
     * Network failures map to the network_error string and HTTP status failures from retrofit to
     * server_error; every other throwable gives null.
     */
    fun Throwable.getExceptionMessage(): String? {
        return when (this) {
            is NetworkException -> ResourceHelper.getString(R.string.network_error)

            is HttpException -> ResourceHelper.getString(R.string.server_error)

            else -> null
        }
    }

    /**
     * 获取请求中使用的 userId 字段
     */
    @Suppress("MemberVisibilityCanBePrivate")
    fun getUserId(): String {
        // Without a current user, or one without a uin, the empty string is passed to
        // generateUuid.
        val uin = UserManager.currentUser?.uin?.toString() ?: ""
        return generateUuid(uin)
    }

    /**
     * Without this name, the property's JVM getter would also be called getUserId and would clash
     * with the function above.
     */
    @get:JvmName("userIdValue")
    val userId get() = getUserId()

    @Suppress("MemberVisibilityCanBePrivate")
    fun isUrlAllowed(url: String?) = true

    /**
     * Shows an error to the user according to its tipsType, or hands it to noTipListener when
     * nothing can be shown.
     */
    fun HttpError?.showErrorTip(activity: Activity?,
                                noTipListener: ((HttpError?) -> Unit)? = null) {
        // Code 100029 returns with no tip and no listener call.
        if (this != null && this.code == 100029) return

        // A null error still notifies the listener, with null as the argument.
        if (this == null) {
            noTipListener?.invoke(null)
            return
        }

        // A tip is shown only when there is an activity, the tips are not blank and tipsType is
        // set: type 1 opens a titled dialog, type 2 shows a short toast, and any other type goes
        // to the listener. A null activity sends even a tipped error to the listener.
        if (activity != null && !this.tips.isNullOrBlank() && this.tipsType != null) {
            when (this.tipsType) {
                1 -> {
                    val title = ResourceHelper.getString(R.string.error_tip_title)
                    Tip.showDialogDefault(activity, title, this.tips!!)
                }
                2 -> {
                    Tip.toastShortDefault(this.tips!!)
                }
                else -> {
                    // no tip type
                    noTipListener?.invoke(this)
                }
            }
        } else {
            // no error tip
            noTipListener?.invoke(this)
        }
    }
}
