/*
 * Describes a special item with a title, id, description and picture URLs, all nullable and mapped
 * by Moshi JSON names.
 */
package com.obrodex.stock.module.news.service.data

import com.squareup.moshi.Json

data class SpecialItem(
    @Json(name = "title") val title: String?,
    @Json(name = "id") val id: String?,
    @Json(name = "desc") val desc: String?,
    @Json(name = "picUrl") val picUrl: String?,
    @Json(name = "thumbnailUrl") val thumbnailUrl: String?
)
