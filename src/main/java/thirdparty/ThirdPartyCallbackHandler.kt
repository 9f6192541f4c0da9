package thirdparty

import android.content.Context

/**
 * 第三方回调处理
 */
interface ThirdPartyCallbackHandler {
    /**
     * 是否需要重新初始化
     * */
    fun needsReinit(): Boolean

    /**
     * 跳转程序
     * */
    fun jumpToApp(context: Context, extInfo: String?): Boolean
}
