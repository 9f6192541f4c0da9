package app.image

import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan

object SpanHelper {

    /**
     * text中[start, end)的字符使用sizePx大小(像素)、style字形(Typeface.BOLD等，0为常规)与color颜色。
     */
    fun setStyledSpan(text: CharSequence, start: Int, end: Int, sizePx: Int, style: Int, color: Int): CharSequence {
        val span = SpannableString(text)
        span.setSpan(AbsoluteSizeSpan(sizePx), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        span.setSpan(StyleSpan(style), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        span.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return span
    }
}
