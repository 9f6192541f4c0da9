package app.feed

/** The morning-news header of a news page: the first item's id, title and time, and whether it shows. */
data class NewsFilterState(
    val feedId: String = "",
    val headline: String = "",
    val timeText: String = "",
    val visible: Boolean = false,
)
