/*
 * Picks the app locale from the AdIdStore language tag, falling back to the system locale, and
 * applies it to the application resources, the JVM default and wrapped contexts. Only wrapContext
 * fills cachedLocale and calls Locale.setDefault, so getLocale reflects the last wrap, while
 * refreshLocale and the is* checks resolve the setting afresh. Both entry points compare primary
 * locales before calling applyLocale.
 */
package app.locale

import android.content.Context
import android.os.LocaleList
import app.bus.AppConfig
import com.obrodex.stock.utils.AdIdStore
import java.util.Locale

/**
 * Centralized locale management component.
 * Provides the current app language locale and language check utilities.
 */
object LocaleManager {

    /** Locale last applied by [wrapContext]. Null means not yet initialized. */
    private var cachedLocale: Locale? = null

    /** Locales for the explicit language settings, created once. */
    private val settingLocales: Map<String, Locale> = mapOf(
        "simplified" to LocaleHelper.simplifiedLocale(),
        "traditional" to LocaleHelper.traditionalLocale(),
        "english" to LocaleHelper.englishLocale()
    )

    /**
     * Get the current app language locale: the one last applied by [wrapContext],
     * otherwise the one resolved from the language setting.
     *
     * Mapping:
     * - "simplified" -> Simplified Chinese
     * - "traditional" -> Traditional Chinese (zh-Hant-HK)
     * - "english" -> English
     * - empty, "system" or any other -> derived from system locale
     */
    fun getLocale(): Locale {
        // Once wrapContext has run, a later change to the setting is not seen here until the next
        // wrapContext.
        return cachedLocale ?: resolveLocale()
    }

    /**
     * Internal function to resolve the locale from current language setting.
     */
    private fun resolveLocale(): Locale {
        // An empty tag becomes "system", which has no map entry, so it and any unknown tag fall
        // through to the system locale.
        val languageTag = AdIdStore.getLanguageTag().ifEmpty { "system" }
        return settingLocales[languageTag] ?: normalizeChinese(LocaleHelper.systemLocale())
    }

    /**
     * Normalize system locale into the app's supported Chinese locale.
     */
    private fun normalizeChinese(locale: Locale): Locale {
        val tag = LocaleHelper.localeTag(locale)
        // Script checks run first, so zh-Hant-CN counts as traditional, and country codes decide
        // only for tags without a script, such as zh-TW. Any non-Chinese system locale, such as
        // en-US, becomes simplified Chinese.
        return when {
            tag.startsWith("zh-Hans") -> LocaleHelper.simplifiedLocale()
            tag.startsWith("zh-Hant") -> LocaleHelper.traditionalLocale()
            tag == "zh-CN" || tag == "zh-SG" -> LocaleHelper.simplifiedLocale()
            tag == "zh-HK" || tag == "zh-TW" || tag == "zh-MO" -> LocaleHelper.traditionalLocale()
            else -> LocaleHelper.simplifiedLocale()
        }
    }

    /**
     * Applies the given [desiredLocale] to the application-scoped resources and context.
     */
    private fun applyLocale(desiredLocale: Locale) {
        val appCtx = AppConfig.appContext
        val res = appCtx.resources
        val dm = res.displayMetrics
        val conf = res.configuration
        conf.setLocale(desiredLocale)
        // Replaces the whole locale list with this one locale, dropping any fallbacks.
        conf.setLocales(LocaleList(desiredLocale))
        // The stored app context is replaced first, so later getAppContext calls, such as the
        // check in wrapContext, see the new locale.
        AppConfig.appContext = appCtx.createConfigurationContext(conf)
        @Suppress("DEPRECATION")
        res.updateConfiguration(conf, dm)
    }

    /**
     * Whether current locale is English.
     */
    fun isEnglish(): Boolean = resolveLocale() == LocaleHelper.englishLocale()

    /**
     * Whether current locale is Simplified Chinese.
     */
    fun isSimplified(): Boolean = resolveLocale() == LocaleHelper.simplifiedLocale()

    /**
     * Whether current locale is Traditional Chinese (zh-Hant-HK).
     */
    fun isTraditional(): Boolean = resolveLocale() == LocaleHelper.traditionalLocale()

    /**
     * Checks if the given [context]'s locale differs from the desired locale and applies the desired one if so.
     */
    fun refreshLocale(context: Context) {
        val currentLocale = LocaleHelper.localeOf(context)
        val desiredLocale = resolveLocale()
        // Only the application resources change; the passed context, cachedLocale and the JVM
        // default stay as they are.
        if (currentLocale != desiredLocale) {
            applyLocale(desiredLocale)
        }
    }

    /**
     * Wraps the base context with the desired locale configuration.
     */
    fun wrapContext(baseContext: Context): Context {
        val appLocale = LocaleHelper.localeOf(AppConfig.appContext)
        val desiredLocale = resolveLocale()
        if (appLocale != desiredLocale) {
            applyLocale(desiredLocale)
        }
        if (cachedLocale != desiredLocale) {
            Locale.setDefault(desiredLocale)
            cachedLocale = desiredLocale
        }
        // baseContext keeps its own configuration, and a new context is returned.
        return LocaleHelper.withLocale(baseContext, desiredLocale)
    }
}
