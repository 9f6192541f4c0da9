/*
 * Pairs each encryption tag constant with the string that findEncTag matches.
 */
package com.obrodex.stock.common.http

enum class EncTag(val tag: String) {
    User("user/enc"), TempSession("tempsession/enc")
}
