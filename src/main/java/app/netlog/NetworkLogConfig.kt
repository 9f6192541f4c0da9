/*
 * Declares the values and hooks that network logging reads. These are the identity fields for
 * records, error-code and host filters, an upload time window, a local record cap, a retry count
 * and an endpoint. It also supplies the Dao and a suspend saveAll for persistence. The interface
 * holds no state, so each implementation supplies every value.
 */
package app.netlog

/**
 * NetworkLog 配置
 */
interface NetworkLogConfig {

    /**
     * No default is given, so each implementation decides this flag.
     */
    val isDebug: Boolean

    /**
     * app name
     */
    fun getAppName(): String

    /**
     * 设备的唯一标识
     */
    fun getDeviceId(): String

    /**
     * 开发版本号或其他标识符
     */
    fun getVersion(): String

    /**
     * UserNumber，用户的唯一标识
     */
    fun getUserId(): String

    /**
     * 获取当前配置的指定错误码
     */
    fun getErrorCodes(): Set<Int>

    /**
     * 是否开启网络日志上报功能
     */
    fun isEnabled(): Boolean

    /**
     * 本地允许保存的最大日志条数
     */
    fun getMaxRecords(): Int

    /**
     * 上传日志的开始时间
     */
    fun getStartTime(): Long

    /**
     * 上传的结束时间
     */
    fun getEndTime(): Long

    /**
     * 获取允许上传的网络日志的api地址集合
     */
    fun getAllowedHosts(): Set<String>

    /**
     * 获取访问网络日志的 Dao
     */
    fun getDao(): NetworkLogDao

    /**
     * 保存网络日志
     */
    suspend fun saveAll(entities: List<NetworkLogEntity>): Boolean

    /**
     * 上传失败时重试的最大次数
     */
    fun getRetryCount(): Int

    /**
     * 上传网络日志的地址
     */
    fun getEndpoint(): String
}
