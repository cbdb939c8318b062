package common

import android.os.Build
import java.util.Locale

/** The device's language, locale, model and OS version, as the app reports them. */
object SystemInfo {
    @JvmStatic
    fun getSystemIso639Language(): String = Locale.getDefault().language

    @JvmStatic
    fun getSystemDefaultLocaleString(): String = Locale.getDefault().toString()

    @JvmStatic
    fun getDeviceLongName(): String = "${Build.MANUFACTURER} ${Build.MODEL}"

    @JvmStatic
    fun getOsVersion(): String = Build.VERSION.RELEASE ?: ""
}
