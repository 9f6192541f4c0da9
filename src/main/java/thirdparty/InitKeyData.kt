package thirdparty

data class InitKeyData(
  val key: String? = null,
  val appId: String? = null,
  val secret: String? = null
)
