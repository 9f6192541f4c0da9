/*
 * Represents an account by its numeric hlId, with an optional avatarOssId that defaults to null.
 * hashCode agrees with the hlId-only equality, so sets and maps treat accounts that differ only in
 * avatar as the same.
 */
package com.obrodex.planner.module.user.service

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoginAccount(
    @Json(name = "hlId")
    val hlId: Long,
    @Json(name = "avatarOssId")
    val avatarOssId: String? = null
) {
    // Accounts are considered equal when they share the same hlId
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as LoginAccount
        return hlId == other.hlId
    }

    override fun hashCode(): Int = hlId.hashCode()
}
