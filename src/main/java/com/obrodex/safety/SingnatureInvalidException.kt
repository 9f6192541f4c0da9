/*
 * An exception type that can be built with or without a message.
 */
package com.obrodex.safety

import androidx.annotation.Keep

@Keep
class SingnatureInvalidException: Exception {
    constructor(): super()
    constructor(msg: String) : super(msg)
}
