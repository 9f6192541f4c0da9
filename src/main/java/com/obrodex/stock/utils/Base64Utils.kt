package com.obrodex.stock.utils

import android.util.Base64

/** android.util.Base64 的封装 */
object Base64Utils {

    const val NO_WRAP = Base64.NO_WRAP

    @JvmStatic
    fun encode(source: ByteArray, flags: Int): ByteArray = Base64.encode(source, flags)

    @JvmStatic
    @JvmOverloads
    fun decode(source: String, flags: Int = NO_WRAP): ByteArray = Base64.decode(source, flags)
}
