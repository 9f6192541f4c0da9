package host

import com.obrodex.planner.common.globalsetting.GlobalSettingManager

/** The news server's address (global setting "news_1"). */
object ApiHosts {
    fun baseUrl() = GlobalSettingManager.newsServer.url!!
}
