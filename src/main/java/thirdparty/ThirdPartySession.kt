/*
 * Minimal contract for platform sessions, exposing a single reset operation.
 */
package thirdparty

interface ThirdPartySession {
  /**
   * 清除已存储的SDK实例
   * */
  fun clear()
}
