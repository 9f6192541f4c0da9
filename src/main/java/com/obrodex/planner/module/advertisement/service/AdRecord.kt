/*
 * Describes one ad entry decoded from JSON, including how it links out, its position and priority,
 * version and time bounds, and multi-language image and bar texts. All fields are nullable and
 * default to null, so a missing key leaves null rather than failing decoding. The key bartitle
 * maps to barTitle. localizedImageText turns the image's language variants into one display
 * string.
 */
package com.obrodex.planner.module.advertisement.service

import com.obrodex.planner.common.PopupTextFormatter
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class AdRecord(@Json(name = "id")
                    val id: Long? = null,
                    @Json(name = "jumpType")
                    val jumpType: Int? = null,
                    @Json(name = "jumpURL")
                    val jumpURL: String? = null,
                    @Json(name = "position")
                    val position: Int? = null,
                    @Json(name = "priority")
                    val priority: Int? = null,
                    @Json(name = "minVersion")
                    val minVersion: String? = null,
                    @Json(name = "maxVersion")
                    val maxVersion: String? = null,
                    @Json(name = "startTime")
                    val startTime: String? = null,
                    @Json(name = "endTime")
                    val endTime: String? = null,
                    @Json(name = "image")
                    val image: MultiLangBean? = null,
                    @Json(name = "bartitle")
                    val barTitle: MultiLangBean? = null,
                    @Json(name = "barDetail")
                    val barDetail: MultiLangBean? = null,
                    @Json(name = "barClosable")
                    val barClosable: Int? = null) {
    /**
     * Recomputed on every read, never stored. A null image passes three nulls to
     * PopupTextFormatter.format, and English is given through the named englishText argument.
     */
    val localizedImageText: String? get() {
        return PopupTextFormatter.format(
            image?.simpleChinese,
            image?.traditonalChinese,
            englishText = image?.english
        )
    }
}
