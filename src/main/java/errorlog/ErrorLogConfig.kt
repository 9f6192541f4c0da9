/*
 * Supplies the network log library with this app's settings and identity, and uploads stored log
 * entries. saveAll turns each entity into a NetworkLogItem and sends them all in one report with
 * device and app details.
 */
package errorlog

import app.bus.AppConfig
import app.netlog.NetworkLogConfig
import app.netlog.NetworkLogDao
import app.netlog.NetworkLogEntity
import app.user.session.UserManager
import com.obrodex.planner.common.globalsetting.GlobalSettingManager
import com.obrodex.planner.common.network_log.NetworkLogItem
import com.obrodex.planner.common.network_log.NetworkLogParams
import com.obrodex.planner.common.network_log.NetworkLogReporter
import com.obrodex.planner.db.DBHelper
import com.obrodex.stock.base.BaseApplication
import com.obrodex.stock.utils.AppUtils

/** The app's network error log settings: failed requests are kept in the Room table and reported to /log/v1/report. */
class ErrorLogConfig : NetworkLogConfig {

    override val isDebug: Boolean get() = AppConfig.isDebug()

    override fun getAppName(): String = "planner"

    override fun getDeviceId(): String = AppUtils.getDeviceUniqueId(BaseApplication.appContext)

    override fun getVersion(): String = AppUtils.getVersionName(BaseApplication.appContext) ?: ""

    /**
     * Empty when no user is signed in or the user has no uin.
     */
    override fun getUserId(): String = UserManager.currentUser?.uin?.toString() ?: ""

    override fun getErrorCodes(): Set<Int> = emptySet()

    /**
     * Logging follows whether the global settings are available.
     */
    override fun isEnabled(): Boolean = GlobalSettingManager.isSettingAvailable

    override fun getMaxRecords(): Int = 200

    override fun getStartTime(): Long = System.currentTimeMillis()

    override fun getEndTime(): Long = 30000

    /** URLs the interceptor leaves out: the report itself, so a failed upload does not log itself again. */
    override fun getAllowedHosts(): Set<String> = setOf(getEndpoint())

    override fun getDao(): NetworkLogDao = DBHelper.database.getItemDao()

    override suspend fun saveAll(entities: List<NetworkLogEntity>): Boolean {
        val items = entities.map {
            // A missing requestId becomes an empty string; the other fields copy across in the
            // item constructor's order.
            NetworkLogItem(
                it.requestId ?: "", it.occurTime, it.platform, it.platformVersion, it.netType, it.version,
                it.langType, it.uin, it.type, it.url, it.code, it.responseBody, it.name, it.extendMsg
            )
        }.toMutableList()
        // The report carries the upload time, the device id, a "brand model" label and the app
        // name alongside the items.
        val params = NetworkLogParams(
            System.currentTimeMillis(), getDeviceId(), "${AppUtils.getBrand()} ${AppUtils.getModel()}", getAppName(), items
        )
        // True only when the report comes back with no error; any exception thrown by the call
        // also gives false.
        return runCatching { NetworkLogReporter.report(params).error == null }.getOrDefault(false)
    }

    override fun getRetryCount(): Int = 20

    override fun getEndpoint(): String = "/log/v1/report"
}
