package com.obrodex.planner.common.user

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * LCS 账户信息
 */
@JsonClass(generateAdapter = true)
data class LcsInfo(
    @Json(name = "id") var id: Long? = null,
    @Json(name = "uin") var uin: Long? = null,
    @Json(name = "lcsId") var lcsId: String? = null,
    @Json(name = "lcsType") var lcsType: Int? = null,
    @Json(name = "staffId") var staffId: String? = null,
    @Json(name = "loginName") var loginName: String? = null,
    @Json(name = "name") var name: String? = null,
    @Json(name = "positionName") var positionName: String? = null,
    @Json(name = "positionId") var positionId: String? = null,
    @Json(name = "departmentName") var departmentName: String? = null,
    @Json(name = "departmentId") var departmentId: String? = null,
    @Json(name = "hiredate") var hiredate: String? = null,
    @Json(name = "mail") var mail: String? = null,
    @Json(name = "aeCode") var aeCode: String? = null,
    @Json(name = "channelId") var channelId: String? = null,
    @Json(name = "superior") var superior: String? = null,
    @Json(name = "teamName") var teamName: String? = null,
    @Json(name = "juniorNum") var juniorNum: Int? = null,
    @Json(name = "teamGrade") var teamGrade: String? = null,
    @Json(name = "staffStatus") var staffStatus: Int? = null,
    @Json(name = "isAllowLogin") var isAllowLogin: Int? = null,
    @Json(name = "createTime") var createTime: String? = null,
    @Json(name = "updateTime") var updateTime: String? = null
)
