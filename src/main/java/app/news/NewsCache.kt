/*
 * Keeps news results per news type in memory and fills that map from a JSON file under the app
 * cache directory the first time a read finds it empty. getNews triggers the restore, which runs
 * on the IO dispatcher, and putNews changes only the in-memory map. Read-item ids live in a
 * separate in-memory list that NewsFormatter consults to dim items.
 */
package app.news

import app.bus.AppConfig
import app.bus.JsonTools
import com.obrodex.planner.module.news.service.data.NewsCalendarResult
import com.obrodex.stock.module.news.service.data.NewsResult
import com.obrodex.stock.utils.FileUtil
import com.squareup.moshi.Types
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object NewsCache {
    /**
     * File path of the persisted news map, made by appending a fixed name to the cache directory
     * string.
     */
    private val NEWS_KEY = AppConfig.getCacheDir() + "news"
    private val CALENDAR_KEY = AppConfig.getCacheDir() + "newsCalendar"

    private val newsCache = ConcurrentHashMap<String, NewsResult>()
    private val calendarCache = ConcurrentHashMap<String, NewsCalendarResult>()

    suspend fun getNews(newsType: String): NewsResult? {
        // The file is read only while the map is empty, so once any entry exists, including one
        // stored by putNews, the disk copy is not read again.
        if (newsCache.isEmpty()) {
            newsCache.putAll(restoreNewsCache())
        }
        return newsCache[newsType]
    }

    // Loads the persisted news map from disk; an empty map when missing or unreadable.
    private suspend fun restoreNewsCache(): ConcurrentHashMap<String, NewsResult> =
        withContext(Dispatchers.IO) {
            runCatching {
                FileUtil.readFileFromPath(NEWS_KEY)
                    ?.takeIf { it.isNotEmpty() }
                    ?.let {
                        val token = Types.newParameterizedType(
                            Map::class.java,
                            String::class.java,
                            NewsResult::class.java
                        )
                        // Parsed entries are merged straight into newsCache and that same map is
                        // returned, so the caller's putAll re-inserts entries already present; a
                        // null parse result leaves the map as it was.
                        newsCache.putAll(JsonTools.fromJson<Map<String, NewsResult>>(it, token) ?: emptyMap())
                        newsCache
                    } ?: ConcurrentHashMap()
            }.getOrDefault(ConcurrentHashMap())
        }

    fun putNews(newsType: String, result: NewsResult) {
        newsCache[newsType] = result
    }

    /**
     * Kept only in memory; markRead appends without checking, so an id can appear more than once,
     * and isRead scans the whole list.
     */
    private val readIds = arrayListOf<String>()

    fun isRead(id: String): Boolean = readIds.contains(id)
    fun markRead(id: String) {
        readIds.add(id)
    }
}
