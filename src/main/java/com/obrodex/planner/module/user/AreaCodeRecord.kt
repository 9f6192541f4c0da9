/*
 * Moshi-serialized holder for the user's chosen phone area code, null when unset.
 */
package com.obrodex.planner.module.user

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AreaCodeRecord(
    var selectedAreaCode: String? = null
)
