/*
 * Writes a language tag into AdIdStore's preferences and builds AboutUsActivity. It then writes a
 * second tag and recreates the activity. The version text read after each build shows which
 * language's strings the screen was made with, and LocaleManager must agree with the second tag.
 */
package app.locale

import com.obrodex.planner.enter.FHHIltApplication
import com.obrodex.planner.module.settings.activity.AboutUsActivity
import com.obrodex.stock.utils.AdIdStore
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Switching the app language (its stored tag) re-creates a screen in that language's strings. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FHHIltApplication::class)
class LocaleTest {

    @Test
    fun recreatedScreenShowsTheNewLanguage() {
        AdIdStore.getPrefs().putString("key_language_tag", "english")
        val controller = Robolectric.buildActivity(AboutUsActivity::class.java).setup()
        val english = controller.get().viewBinding.versionText.text.toString()
        assertTrue(english, english.startsWith("Version"))

        AdIdStore.getPrefs().putString("key_language_tag", "traditional")
        // The tag is read again when the activity is rebuilt. The binding is fetched anew from
        // controller.get(), because the earlier activity instance is gone.
        controller.recreate()
        val traditional = controller.get().viewBinding.versionText.text.toString()
        assertTrue(traditional, traditional.startsWith("版本"))
        // The check for the traditional-language prefix above and this flag must both hold after
        // the same switch.
        assertTrue(LocaleManager.isTraditional())
    }
}
