/*
 * Single-constant enum passed as a Retrofit @Tag on service calls.
 */
package com.obrodex.stock.common.http

enum class UserCheckTag(private val tag: String) {
    UserLogin("userLogin")
}
