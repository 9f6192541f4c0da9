/*
 * Holds an optional key, app id and secret, each defaulting to null.
 */
package thirdparty

data class ThirdPartyKeyData(
  val key: String? = null,
  val appId: String? = null,
  val secret: String? = null
)
