/*
 * Builds SpannableStrings from plain text: one styles a single range with size, typeface style and
 * colour, the other turns names found in the text into links that report the clicked name.
 */
package app.image

import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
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
        // Exclusive on both ends, so text inserted at either edge takes no style; a start or end
        // outside the text makes setSpan throw.
        span.setSpan(AbsoluteSizeSpan(sizePx), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        span.setSpan(StyleSpan(style), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        span.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return span
    }

    /**
     * text中每个names出现处可点击，点击时回调该name；underline为false时不加下划线。
     */
    fun setClickableTexts(
        text: String,
        names: Array<String>,
        underline: Boolean = true,
        onClick: (String) -> Unit
    ): SpannableString {
        val span = SpannableString(text)
        for (name in names) {
            // indexOf finds only the first match: in "Terms and Terms", the name "Terms" links 0
            // to 5 only.
            val start = text.indexOf(name)
            // An empty name would match at 0 and give an empty span, so it is skipped along with
            // names not found.
            if (name.isEmpty() || start < 0) continue
            span.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = onClick(name)

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // Set after super, which applies the link colour and default underline.
                    ds.isUnderlineText = underline
                }
            }, start, start + name.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return span
    }
}
