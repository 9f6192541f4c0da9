package jsbridge

/**
 * 一次 JS 事件的回调登记：[callbackIdName] 是登记的键，[eventName] 是事件名，[callbackId] 是 H5 的回调函数名。
 */
data class CallbackInfo(val callbackIdName: String, val eventName: String, val callbackId: String?)
