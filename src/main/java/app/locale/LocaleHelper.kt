/*
 * Builds the app's fixed locales and reads or applies locales on Android configurations. localeOf
 * and systemLocale use only the first entry of a configuration's locale list, and localeTag
 * produces the string that LocaleManager's Chinese normalization matches on.
 */
package app.locale

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import java.util.Locale

object LocaleHelper {

    /** Simplified Chinese */
    fun simplifiedLocale(): Locale = Locale.forLanguageTag("zh-Hans-CN")

    /** Traditional Chinese — Hong Kong (zh-Hant-HK) */
    fun traditionalLocale(): Locale = Locale.forLanguageTag("zh-Hant-HK")

    /** English */
    fun englishLocale(): Locale = Locale.ENGLISH

    /** Resolve the current system locale. */
    fun systemLocale(): Locale = primaryLocaleOf(Resources.getSystem().configuration)

    /**
     * Resolve the primary [Locale] from a [Configuration].
     */
    private fun primaryLocaleOf(configuration: Configuration): Locale {
        return configuration.locales[0]
    }

    /** Extract the current [Locale] from a [Context]. */
    fun localeOf(context: Context): Locale {
        return primaryLocaleOf(context.resources.configuration)
    }

    /** Builds a "language-country" or "language-script-country" tag for [locale]. */
    fun localeTag(locale: Locale): String {
        // For example, zh with script Hant and country HK gives "zh-Hant-HK", while
        // Locale.ENGLISH, which has no country, gives "en-".
        val script = locale.script
        return if (script.isEmpty()) {
            "${locale.language}-${locale.country}"
        } else {
            "${locale.language}-$script-${locale.country}"
        }
    }

    /**
     * Creates a new [Context] whose resources are configured for [locale].
     */
    fun withLocale(context: Context, locale: Locale): Context {
        val original = context.resources.configuration
        // Copies the configuration so the original context is left unchanged, then sets only its
        // primary locale.
        val newConfig = Configuration(original).apply {
            setLocale(locale)
        }
        return context.createConfigurationContext(newConfig)
    }
}
