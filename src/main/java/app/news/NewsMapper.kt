/*
 * Maps a NewsResult into the models for several views: morning summaries, one headline state, up
 * to ten daily cards, and generic list items. Each mapper drops null entries, replaces missing
 * strings with defaults and leaves date, count and tag formatting to NewsFormatter. Buildto builds
 * the tag list shared by cards and items. A null result or list gives an empty list, or an
 * invisible headline.
 */
package app.news

import app.feed.DailyNews
import app.feed.NewsCommonItemBean
import app.feed.NewsFilterState
import app.feed.NewsMorningItem
import app.feed.NewsTag
import app.image.DateFormatter
import com.obrodex.stock.module.news.service.data.NewsResult
import com.obrodex.stock.module.news.service.data.TagItem

/**
 * News DTO ↔ domain / UI display.
 */
object NewsMapper {

    /**
     * A non-empty top string becomes the first tag, styled as type "top"; each later tag is styled
     * by its id, and a null name shows as empty.
     */
    private fun Buildto(top: String?, tags: List<TagItem>): List<NewsTag> {
        val list = mutableListOf<NewsTag>()
        if (top?.isNotEmpty() == true) {
            list.add(
                NewsTag(
                    top,
                    NewsFormatter.iconForType("top"),
                    NewsFormatter.colorForType("top"),
                )
            )
        }
        list.addAll(tags.mapNotNull {
            it ?: return@mapNotNull null
            NewsTag(it.name ?: "", NewsFormatter.iconForType(it.id), NewsFormatter.colorForType(it.id))
        })
        return list
    }

    fun toSummaries(result: NewsResult?): List<NewsMorningItem> =
        result?.list?.mapNotNull { it ?: return@mapNotNull null }
            ?.map {
                NewsMorningItem(
                    dailyNewsType = it.dailyNewsType,
                    id = it.id ?: "",
                    title = it.title ?: "",
                    content = it.content ?: "",
                    time = NewsFormatter.formatPublishTime(it.publish?:""),
                )
            }
            ?: emptyList()

    fun toHeadline(result: NewsResult?): NewsFilterState {
        // Only the first entry is used; with a null or empty list, visible is false and every text
        // field is "".
        val first = result?.list?.firstOrNull()
        return NewsFilterState(
            feedId = first?.id ?: "",
            headline = first?.title ?: "",
            timeText = NewsFormatter.formatPublishTime(first?.publish ?: ""),
            visible = first != null,
        )
    }

    /**
     * Null entries are removed before take(10), so up to ten non-null items come back. Cards
     * always use the "headline" count label with its suffix, whatever the item's own type.
     */
    fun toCards(result: NewsResult?): List<DailyNews> =
        result?.list?.mapNotNull { it ?: return@mapNotNull null }
            ?.map {
                DailyNews(
                    id = it.id ?: "",
                    title = it.title ?: "",
                    source = it.source ?: "",
                    timeText = NewsFormatter.formatTimestamp(it.publish),
                    readCountText = NewsFormatter.readCountLabel("headline", it.extra?.readNum),
                    tags = Buildto(it.top, it.tags.orEmpty()),
                )
            }
            ?.take(10)
            ?: emptyList()

    fun toItems(type: String, result: NewsResult?): List<NewsCommonItemBean> =
        result?.list?.mapNotNull { it ?: return@mapNotNull null }
            ?.map {
                // Unlike the other mappers, a missing title becomes "--". date is relative to
                // today while time is always HH:mm, and a missing or non-numeric publish makes
                // timestamp 0. isImportant is true only when important equals 1.
                NewsCommonItemBean(
                    newsType = type,
                    id = it.id ?: "",
                    title = it.title ?: "--",
                    imageUrl = it.picUrls?.firstOrNull() ?: "",
                    source = it.source ?: "",
                    date = NewsFormatter.formatTimestamp(it.publish ?: ""),
                    time = DateFormatter.formatTimeSeconds(it.publish?.toLongOrNull() ?: 0L, "HH:mm", "") ?: "",
                    timestamp = it.publish?.toLongOrNull() ?: 0L,
                    content = it.content ?: "",
                    isImportant = it.important==1,
                    tags = Buildto(it.top, it.tags.orEmpty()),
                    readNum = NewsFormatter.readCountLabel(type, it.extra?.readNum),
                    isShowDividerLine = true
                )
            }
            ?: emptyList()
}
