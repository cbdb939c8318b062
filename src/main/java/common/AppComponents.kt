package common

import com.prirero.android.helpers.ContrastModeHelper
import o.Injection
import o.Translator

/** The app's contrast mode and translations, as the feed's topic creator asks for them. */
object AppComponents {
    @JvmStatic
    fun contrastModeHelper(): ContrastModeHelper = Injection.contrastModeHelper()

    @JvmStatic
    fun strings(): Translator = ServiceLocator.translator()
}
