package common

import com.prirero.android.helpers.ContrastModeHelper
import core.ActiveEventHolder
import o.Injection
import o.Translator

/** The app's contrast mode and translations, as the feed's topic creator asks for them; the open event (core.EventProperty). */
object AppComponents {
    @JvmStatic
    fun contrastModeHelper(): ContrastModeHelper = Injection.contrastModeHelper()

    @JvmStatic
    fun strings(): Translator = ServiceLocator.translator()

    /** What holds the event the app has open. */
    @JvmStatic
    fun sessionManager(): ActiveEventHolder = ActiveEventHolder.getInstance()
}
