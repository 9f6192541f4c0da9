/*
 * Answers calendar questions about the current moment in the default time zone: when today starts,
 * whether a timestamp falls in this year or on this day, and whether now lies outside a window
 * given as text.
 */
package app.image

import android.annotation.SuppressLint
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateUtils {
  @SuppressLint("SimpleDateFormat")
  fun getTodayStartMillis() = runCatching {
    SimpleDateFormat("yyyy/MM/dd").run {
      // Formatting today as yyyy/MM/dd and parsing it back drops the time of day, which leaves
      // local midnight in milliseconds; any failure yields 0.
      parse(format(Calendar.getInstance().time))?.time
    }
  }.getOrNull() ?: 0L

  fun isSameYear(inputTimeStamp: Long) = Calendar.getInstance().let { calendar ->
     val currentYear = calendar.get(Calendar.YEAR)
     calendar.time = Date(inputTimeStamp)
     calendar.get(Calendar.YEAR) == currentYear
  }

  // yyyy-MM-dd HH:mm:ss
  fun isOutOfRange(startTime: String?, endTime: String?): Boolean {
    return with(SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())){
      // A null or empty bound widens to a fixed far-off limit, so passing null for both ends
      // returns false.
      val statusStartDate = if (startTime.isNullOrEmpty()) "2000-01-01 00:00:00" else startTime
      val statusEndDate = if(endTime.isNullOrEmpty()) "2100-01-01 00:00:00" else endTime
      val statusStartDateTs = parse(statusStartDate)
      val statusEndDateTs = parse(statusEndDate)
      val currentDate = Date()
      // Both comparisons are strict, so a current time equal to either bound counts as in range.
      currentDate.before(statusStartDateTs) || currentDate.after(statusEndDateTs)
    }
  }

  fun isSameDay(targetTimeStamp: Long) = Calendar.getInstance().let { calendar ->
    val currentYear = calendar.get(Calendar.YEAR)
    val currentDay = calendar.get(Calendar.DAY_OF_YEAR)
    calendar.time = Date(targetTimeStamp)
    val timeStampYear = calendar.get(Calendar.YEAR)
    val timeStampDay = calendar.get(Calendar.DAY_OF_YEAR)
    currentYear == timeStampYear && currentDay == timeStampDay
  }
}
