/*
 * Request tag naming the page type, plus optional page detail.
 */
package com.obrodex.stock.common.http

data class HttpPageTag(
    val type: HttpPageType,
    val pageInfo: String? = null
)
