/*
 * Formats dates and epoch timestamps with SimpleDateFormat in the default locale, building a new
 * formatter on each call.
 */
package app.image

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateFormatter {

    fun formatDate(date: Date, format: String) =
        SimpleDateFormat(format, Locale.getDefault()).format(date)

    fun formatTimeMillis(
        milliseconds: Long,
        formatTo: String,
        dateDefault: String? = null
    ): String? = try {
        // An invalid pattern makes SimpleDateFormat throw; the exception is caught and dateDefault
        // is returned, which is null unless given.
        SimpleDateFormat(formatTo, Locale.getDefault()).format(Date(milliseconds))
    } catch (e: Exception) {
        dateDefault
    }

    fun formatTimeSeconds(
        seconds: Long,
        formatTo: String,
        dateDefault: String? = null
    ): String? {
        // Seconds become milliseconds, so 90 becomes 90000.
        return formatTimeMillis(seconds.times(1000),formatTo, dateDefault)
    }
}
