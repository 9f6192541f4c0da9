/*
 * Holds a stored advertisement entry that Moshi reads and writes through the generated adapter;
 * every field is nullable and defaults to null.
 */
package com.obrodex.planner.module.advertisement.model

import androidx.annotation.Keep
import com.obrodex.planner.common.PopupTextFormatter
import com.obrodex.planner.module.advertisement.service.MultiLangBean
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class AdLocalBean(
    var id: Long? = null,
    var imageUrl: MultiLangBean? = null,
    var jumpUrl: String? = null,
    var jumpType: Int? = null,
    var startTime: String? = null,
    var endTime: String? = null,
    var updateTime: String? = null,
) {

    /**
     * Passes the three language variants of the image URL to PopupTextFormatter and returns its
     * result.
     */
    fun getDesiredImageUrl(): String? {
        return (PopupTextFormatter.format(
            imageUrl?.simpleChinese,
            imageUrl?.traditonalChinese,
            imageUrl?.english)
        )

    }
}
