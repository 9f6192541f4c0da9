/*
 * Sets page contexts up with the app's language and dark mode. In wrapContext, SkinManager wraps
 * the context first and LocaleManager wraps that result, so the locale wrapper is outermost.
 */
package config

import android.content.Context
import app.locale.LocaleManager
import com.obrodex.stock.common.SkinManager

/**
 * 页面Context的配置：语言(LocaleManager)与深色模式(SkinManager)。
 */
object ConfigurationHelper {

    /** 在attachBaseContext中包装Context，带上应用选定的语言与主题 */
    fun wrapContext(context: Context): Context =
        LocaleManager.wrapContext(SkinManager.wrapContext(context))

    /** 系统配置变更后，把应用选定的语言重新应用到appContext */
    fun updateConfiguration(context: Context) {
        LocaleManager.refreshLocale(context)
    }
}
