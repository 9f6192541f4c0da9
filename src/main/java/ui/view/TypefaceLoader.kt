/*
 * Loads the two bundled font resources through the application context. Each call catches any
 * failure from getFont and returns null instead of throwing, so callers must handle a missing
 * typeface.
 */
package ui.view

import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import app.bus.AppConfig
import com.obrodex.stock.uikit.R

object TypefaceLoader {
    fun loadPrimaryTypeface(): Typeface? {
        return kotlin.runCatching { ResourcesCompat.getFont(AppConfig.appContext, R.font.fontValue1) }.getOrNull()
    }

    fun loadSecondaryTypeface(): Typeface? {
        return kotlin.runCatching { ResourcesCompat.getFont(AppConfig.appContext, R.font.fontValue2) }.getOrNull()
    }
}
