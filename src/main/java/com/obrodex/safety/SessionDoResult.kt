/*
 * Holds the byte arrays returned by a native session call; any field may be null.
 */
package com.obrodex.safety

import androidx.annotation.Keep

@Keep
data class SessionDoResult(
    val data: ByteArray? = null,
    val publicKey: ByteArray? = null,
    val privateKey: ByteArray? = null,
    val sharedKey: ByteArray? = null,
    val aesKey: ByteArray? = null
)
