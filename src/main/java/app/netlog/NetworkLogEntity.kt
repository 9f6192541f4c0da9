package app.netlog

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 网络请求实体
 * @property requestId 请求id
 * @property occurTime 发生时间
 * @property platform 平台
 * @property platformVersion 平台版本
 * @property netType 网络类型
 * @property version 版本
 * @property langType 语言类型
 * @property uin 编号
 * @property type 类型
 * @property url url地址
 * @property code 状态码
 * @property responseBody 响应体
 */
@Entity(tableName = "network_log")
data class NetworkLogEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var id: Long? = null,
    @ColumnInfo(name = "request_id")
    val requestId: String?,
    @ColumnInfo(name = "occr_time")
    val occurTime: Long?,  // 发生时间
    @ColumnInfo(name = "platform")
    val platform: String?,
    @ColumnInfo(name = "platform_version")
    val platformVersion: String?,
    @ColumnInfo(name = "net_type")
    val netType: String?,
    @ColumnInfo(name = "version")
    val version: String?,
    @ColumnInfo(name = "lang_type")
    val langType: String?,
    @ColumnInfo(name = "uin")
    val uin: String?,
    @ColumnInfo(name = "type")
    val type: String?,
    @ColumnInfo(name = "url")
    val url: String?,
    @ColumnInfo(name = "code")
    val code: String?,
    @ColumnInfo(name = "response_body")
    val responseBody: String?,
    @ColumnInfo(name = "name")
    val name: String?=null,
    @ColumnInfo(name = "extend_msg")
    val extendMsg: String?=null


    ) {
    override fun toString(): String {
        return "NetworkLogEntity(id=$id, request_id=$requestId, occr_time=$occurTime, platform=$platform, platform_version=$platformVersion, net_type=$netType, version=$version, lang_type=$langType, uin=$uin, type=$type, url=$url, code=$code, response_body=$responseBody, name=$name, extend_msg=$extendMsg)"
    }
}
