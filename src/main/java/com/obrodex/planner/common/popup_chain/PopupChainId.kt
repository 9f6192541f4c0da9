package com.obrodex.planner.common.popup_chain

import androidx.annotation.Keep

/**
 * 弹窗链 ID，用于标识不同作用域的弹窗链。
 */
@Keep
enum class PopupChainId {
    /** 全局作用域 */
    GLOBAL,

    MAIN,

    /** 首页相关弹窗 */
    HOME,

    /** 交易页相关弹窗 */
    TRADE
}
