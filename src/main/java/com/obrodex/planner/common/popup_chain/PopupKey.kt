package com.obrodex.planner.common.popup_chain

import androidx.annotation.Keep

/**
 * 弹窗类型标识
 */
@Keep
enum class PopupKey {
    /** APP 升级弹窗 */
    APP_UPGRADE,

    /** 自动登录弹窗 */
    AUTO_LOGIN,

    /** 用户被踢弹窗 */
    USER_KICKED,

    /** 通知权限弹窗 */
    NOTIFICATION_PERMISSION,

    /** 首页广告弹窗 */
    AD_HOME_POPUP
}
