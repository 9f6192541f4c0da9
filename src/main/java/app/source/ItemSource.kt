package app.source

/** Where a login choice comes from; LOCAL is the phone + SMS-code login of this app. */
enum class ItemSource(val value: Int) {
    LOCAL(0);

    val code: Int get() = value
    val type: Int get() = value
}
