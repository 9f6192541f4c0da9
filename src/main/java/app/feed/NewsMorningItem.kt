/*
 * A single morning-news line with an optional type code.
 */
package app.feed

data class NewsMorningItem(
        val dailyNewsType: Int?,
        val id: String,
        val title: String,
        val content: String,
        val time: String
)
