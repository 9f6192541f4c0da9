package app.image

/**
 * Text measured in display width: a wide (CJK / full-width) character counts 2, any other counts 1.
 */
object TextTruncate {

    fun getDisplayWidth(text: String): Int = text.sumOf { charWidth(it) }

    fun trimOrEmpty(text: String?): String = text?.trim() ?: ""

    /** The longest start of [text] whose display width is at most [maxWidth]. */
    fun truncate(text: String, maxWidth: Int): CharSequence {
        var width = 0
        for (i in text.indices) {
            width += charWidth(text[i])
            if (width > maxWidth) return text.substring(0, i)
        }
        return text
    }

    private fun charWidth(c: Char): Int =
        if (c in '\u1100'..'\u115F' || c in '\u2E80'..'\uA4CF' || c in '\uAC00'..'\uD7A3' ||
            c in '\uF900'..'\uFAFF' || c in '\uFE30'..'\uFE4F' || c in '\uFF00'..'\uFF60' || c in '\uFFE0'..'\uFFE6'
        ) 2 else 1
}
