package text

object TextUtil {
    fun isBlank(text: String?): Boolean = text.isNullOrBlank()

    /** The first maxLength characters of text; null when there is no text. */
    fun truncate(text: String?, maxLength: Int): String? = text?.take(maxLength)
}
