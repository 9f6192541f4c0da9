/*
 * Turns raw news fields into display values: image URLs with size parameters, timestamps shown
 * relative to today, shortened read counts, publish lines with a weekday, and per-type icons,
 * colors and labels. Times arrive as epoch seconds, often as strings, and are multiplied by 1000
 * wherever a millisecond value is needed. applyReadState links the list UI to NewsCache's read-id
 * list.
 */
package app.news

import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.TextView
import app.image.DateFormatter
import app.image.DateUtils
import app.image.ResourceHelper
import com.obrodex.planner.R
import com.obrodex.planner.common.globalsetting.GlobalSettingManager
import java.util.Calendar

/**
 * News-list format data/text/link
 */
object NewsFormatter {

    /**
     * Only URLs that start with the configured image host gain the width and hight parameters, and
     * only when the URL text contains neither word; for example, a host URL ending in a.png with
     * 200 and 100 becomes a.png?width=200&hight=100. Every other URL comes back unchanged.
     */
    fun appendSizeParams(url: String, width: Int, height: Int): String {
        val parsed = Uri.parse(url)
        val imageHost = GlobalSettingManager.ossServer.url!!
        return if (url.startsWith(imageHost)
            && !url.contains("width")
            && !url.contains("hight")
        ) {
            parsed.buildUpon()
                .appendQueryParameter("width", width.toString())
                .appendQueryParameter("hight", height.toString())
                .toString()
        } else url
    }

    fun formatTimestamp(time: String?): String {
        // Input is epoch seconds as text, and null or non-numeric input gives "". A time from
        // today shows as HH:mm, one from this year as MM/dd HH:mm, and anything older as
        // yyyy/MM/dd.
        val timeMillis = time?.toLongOrNull()?.let { it * 1000 } ?: return ""
        return when {
            DateUtils.isSameDay(timeMillis) -> DateFormatter.formatTimeMillis(timeMillis, "HH:mm", "")
            DateUtils.isSameYear(timeMillis) -> DateFormatter.formatTimeMillis(timeMillis, "MM/dd HH:mm", "")
            else -> DateFormatter.formatTimeMillis(timeMillis, "yyyy/MM/dd", "")
        } ?: ""
    }

    fun formatReadCount(readNum: Int?): String {
        if (readNum == null) return "0"
        return when {
            readNum < 10000 -> readNum.toString()
            // From 10000 to 100000 the count is shown in units of ten thousand with one decimal,
            // and a trailing .0 is dropped: 12345 gives 1.2 and 20000 gives 2, each followed by
            // the S2 string. Anything above 100000 is capped at 10 plus S2 plus "+".
            readNum <= 100000 -> {
                val k = String.format("%1\$.1f", readNum / 10000.0)
                val part = k.split('.')
                val num = if (part.getOrNull(1) == "0") part[0] else k
                "$num${ResourceHelper.getString(R.string.S2)}"
            }
            else -> "10${ResourceHelper.getString(R.string.S2)}+"
        }
    }

    fun formatPublishTime(publishTime: String): String {
        // Non-numeric input gives "". Otherwise the date uses the pattern from the Y0 string, then
        // HH:mm, then the weekday in parentheses.
        val secs = publishTime.toLongOrNull() ?: return ""
        val date = DateFormatter.formatTimeSeconds(secs, ResourceHelper.getString(R.string.Y0), "") ?: ""
        val time = DateFormatter.formatTimeSeconds(secs, "HH:mm", "") ?: ""
        return "$date $time (${weekdayName(secs)})"
    }

    // ---- type metadata -------------------------------------------------------------------

    fun iconForType(type: String?): Drawable = when (type) {
        "top" -> ResourceHelper.getDrawable(R.drawable.f)
        "exclusive" -> ResourceHelper.getDrawable(R.drawable.e)
        "bignews" -> ResourceHelper.getDrawable(R.drawable.g)
        else -> ResourceHelper.getDrawable(R.drawable.d)
    }

    /**
     * Uses the same type keys as iconForType so a tag's icon and color stay paired; any other
     * type, null included, takes the fallback.
     */
    fun colorForType(type: String?): Int = when (type) {
        "top" -> ResourceHelper.getColor(R.color.n)
        "exclusive" -> ResourceHelper.getColor(R.color.r)
        "bignews" -> ResourceHelper.getColor(R.color.s)
        else -> ResourceHelper.getColor(R.color.t)
    }

    fun readCountLabel(type: String?, readNum: Int?): String {
        // Only the "breaking" type leaves out the a1 suffix after the count.
        val unitSuffix = if (type == "breaking") "" else ResourceHelper.getString(R.string.a1)
        return "${formatReadCount(readNum)}$unitSuffix"
    }

    /**
     * Unknown types yield an empty label instead of failing.
     */
    fun labelForType(type: String): String = when (type) {
        "breaking" -> ResourceHelper.getString(R.string.m2)
        "headline" -> ResourceHelper.getString(R.string.n2)
        "ipo" -> ResourceHelper.getString(R.string.o2)
        "research" -> ResourceHelper.getString(R.string.p2)
        "special" -> ResourceHelper.getString(R.string.b1)
        "fav_stock" -> ResourceHelper.getString(R.string.l2)
        else -> ""
    }

    fun weekdayName(timestamp: Long): String {
        // Seconds are turned into milliseconds first. DAY_OF_WEEK runs from 1 for Sunday to 7 for
        // Saturday, so the array is indexed 0 to 6 and must hold seven names starting with Sunday.
        val calendar = Calendar.getInstance().apply { timeInMillis = timestamp * 1000 }
        return ResourceHelper.getStringArray(R.array.a)[calendar.get(Calendar.DAY_OF_WEEK) - 1]
    }

    /**
     * Dims [view] when the news item [id] has been read, otherwise full opacity.
     */
    fun applyReadState(view: TextView, id: String) {
        // Read state comes from NewsCache's in-memory list, so it lasts only as long as the
        // process.
        if (NewsCache.isRead(id)) view.alpha = 0.6f else view.alpha = 1.0f
    }
}
