/*
 * Helpers for request ids, response success checks and mapping tag strings to EncTag. generateUuid
 * hashes a random UUID with a nanosecond timestamp and an optional user id using SHA-1. If hashing
 * throws, it falls back to the plain random UUID.
 */
package com.obrodex.stock.common.http

import java.security.MessageDigest
import java.util.UUID

fun generateUuid(userId: String? = ""): String {
    var uuid = UUID.randomUUID()
    try {
        MessageDigest.getInstance("SHA-1")
            .apply { update(uuidToBytes(uuid)) }
            .apply {
                if (!userId.isNullOrEmpty()) {
                    update((System.nanoTime().toString() + userId).toByteArray(charset = Charsets.UTF_8))
                } else {
                    update(System.nanoTime().toString().toByteArray(charset = Charsets.UTF_8))
                }
            }.digest().apply {
                // Version 5 and IETF variant bits
                set(6, (this[6].toInt() and 0x0F or 0x50).toByte())
                set(8, (this[8].toInt() and 0x3F or 0x80).toByte())
            }.apply {
                // bytesToUuid reads only indexes 0 to 15, so the last four of the 20 digest bytes
                // are dropped.
                uuid = bytesToUuid(this)
            }
    } catch (e: Throwable) {
        e.printStackTrace()
    }
    return uuid.toString()
}

private fun bytesToUuid(bytes: ByteArray): UUID {
    var msb: Long = 0
    var lsb: Long = 0
    assert(bytes.size == 16)
    for (i in 0..7) {
        // Packs big-endian: bytes 01 to 08 give msb 0x0102030405060708; the 0xff mask stops
        // negative bytes from sign-extending.
        msb = msb shl 8 or (bytes[i].toLong() and 0xff)
    }
    for (i in 8..15) {
        lsb = lsb shl 8 or (bytes[i].toLong() and 0xff)
    }
    return UUID(msb, lsb)
}

private fun uuidToBytes(uuid: UUID): ByteArray {
    val result = ByteArray(16)
    val msb = uuid.mostSignificantBits
    val lsb = uuid.leastSignificantBits
    for (i in 0..7) {
        result[i] = (msb shr 8 * (7 - i) and 0xFF).toByte()
    }
    for (i in 8..15) {
        result[i] = (lsb shr 8 * (15 - i) and 0xFF).toByte()
    }
    return result
}

/**
 * True for any non-null response without an error, even when result is null.
 */
fun <T>HttpResponse<T> ?.isSuccess(): Boolean {
    return this != null && this.error == null
}

/**
 * Needs an exact match, for example user/enc gives User; null, empty or unmatched input gives
 * null.
 */
fun String?.findEncTag(): EncTag? {
    if (!this.isNullOrEmpty()) {
        EncTag.values().forEach {
            if (this == it.tag) {
                return it
            }
        }
    }
    return null
}
