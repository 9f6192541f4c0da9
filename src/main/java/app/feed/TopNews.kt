package app.feed

/** A special-topic entry of the news page. */
data class TopNews(
    val id: String,
    val title: String,
    val subtitle: String,
    val imageUrl: String,
)
