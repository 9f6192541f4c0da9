/*
 * Holds one push payload, with every field nullable so that missing JSON keys decode to null.
 */
package com.obrodex.planner.common.msgpush

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MsgPushParams(
    val id: Long?,
    val type: Int?,
    val title: String?,
    val summary: String?,
    val method: Int?,
    val target: String?,
    val msgTime: Long?,
    val data: Map<String, String>?
)
