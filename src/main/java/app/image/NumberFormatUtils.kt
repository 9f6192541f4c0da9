package app.image

import java.math.RoundingMode
import java.text.DecimalFormat

object NumberFormatUtils {
    /**
     * 数字格式化成文字, null时按0处理。
     * @param value 原数字
     * @param decimalCount 指定小数点长度(没有时,用0补全) 如果=0,会省略小数点以及小数点后的字符。
     * @param tail 尾巴,  例如跟上"%"字符
     * @param signable 是否在正值前添加"+"号
     * @param roundingMode 指定取整模式(例如HALF_UP), null时使用DecimalFormat的模式
     * @return 格式化后的字符串
     */
    fun formatNumber(
        value: Double?,
        decimalCount: Int = 0,
        tail: String = "",
        signable: Boolean = false,
        roundingMode: RoundingMode? = null
    ): String {
        val formatStr = StringBuilder("###,##0").apply {
            if (decimalCount > 0) {
                append(".")
                append("0".repeat(decimalCount))
            }
        }.toString()
        val format = DecimalFormat(formatStr)
        if (roundingMode != null)
            format.roundingMode = roundingMode
        val text = value?.let { format.format(it) } ?: format.format(0.0)
        val sign = if (signable && value != null && value > 0.0) "+" else ""
        return sign + text + tail
    }



    /**
     * 数字字符串 格式化成文字
     * @param doubleStr 原数字
     * @param decimalCount 指定小数点长度(没有时,用0补全) 如果=0,会省略小数点以及小数点后的字符。
     * @param tail 尾巴,  例如跟上"%"字符
     * @param signable 是否在正值前添加"+"号
     * @param roundingMode 指定取整模式(例如HALF_UP), null时使用DecimalFormat的模式
     * @return 格式化后的字符串
     */
    fun formatNumericString(
        doubleStr: String?,
        decimalCount: Int = 0,
        tail: String = "",
        signable: Boolean = false,
        roundingMode: RoundingMode? = null
    ): String {
        val double = doubleStr?.toDoubleOrNull() ?: 0.0
        return formatNumber(double, decimalCount, tail, signable, roundingMode)
    }
}
