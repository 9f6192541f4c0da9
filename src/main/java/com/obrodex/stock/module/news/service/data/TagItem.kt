/*
 * Pairs a nullable tag id and name, serialized by a Moshi adapter.
 */
package com.obrodex.stock.module.news.service.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TagItem(val id: String?, val name: String?)
