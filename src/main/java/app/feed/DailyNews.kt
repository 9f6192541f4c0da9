package app.feed

/** A headline card of the home news. */
data class DailyNews(
    val id: String,
    val title: String,
    val source: String,
    val timeText: String,
    val readCountText: String,
    val tags: List<NewsTag>,
)
