package app

import java.util.Locale

/** The device's language, as requests send it. */
object LocaleHelper {
    @JvmStatic
    fun language(): String = Locale.getDefault().language
}
