/*
 * Maps a numeric error code to display text through one when lookup, loading each message from
 * string resources with ResourceHelper.getString. Nothing is cached, so each call resolves the
 * resource again.
 */
package app.login

import com.obrodex.planner.R
import app.image.ResourceHelper.getString

/**
 * 错误转换
 */
object ErrorMessageMapper {
    /**
     * 获取错误信息提示
     */
    fun getErrorMessage(code: Int?): String {
        // A null code matches no branch and, like any unlisted code, falls to error_default, so
        // the result is never null.
        return when (code) {
            110100 -> getString(R.string.error_110100)
            110002 -> getString(R.string.error_110002)
            110003 -> getString(R.string.error_110003)
            110006 -> getString(R.string.error_110006)
            110007 -> getString(R.string.error_110007)
            110014 -> getString(R.string.error_110014)
            110015 -> getString(R.string.error_110015)
            110016 -> getString(R.string.error_110016)
            110017 -> getString(R.string.error_110017)
            110019 -> getString(R.string.error_110019)
            110021 -> getString(R.string.error_110021)
            110111 -> getString(R.string.error_110111)
            110112 -> getString(R.string.error_110112)
            110200 -> getString(R.string.error_110200)
            110201 -> getString(R.string.error_110201)
            302000 -> getString(R.string.error_302000)
            100034 -> getString(R.string.error_100034)
            // Codes 100030 and 100032 both resolve to the same resource, error_100030.
            100030, 100032 -> getString(R.string.error_100030)
            100042 -> getString(R.string.error_100042)
            110024 -> getString(R.string.error_110024)
            110022 -> getString(R.string.error_110022)
            else -> getString(R.string.error_default)
        }
    }
}
