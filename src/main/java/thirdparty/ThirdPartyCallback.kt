/*
 * Receives per-platform share events keyed by type. ShareDispatcher reports its failures through
 * onFailure.
 */
package thirdparty

interface ThirdPartyCallback {
  //开始调用第三方sdk进行分享
  fun onStart(type: String)

  //第三方sdk分享失败，分享类型type，状态码code：1是第三方sdk报错，2是没有安装第三方app，4是sdk需要初始化
  fun onFailure(type: String, code: Int?, msg: String?, globalConsume: Boolean? = false)

  //第三方sdk分享成功
  fun onSuccess(type: String)

  //取消第三方分享
  fun onCancel(type: String)
}
