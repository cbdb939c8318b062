package common

import android.content.Context
import app.AppContextStore
import java.util.UUID

/** This installation's device id: made once and kept in the app's preferences. */
object UdidProvider {
    private const val PREFS = "device_udid"
    private const val KEY = "udid"

    @JvmStatic
    fun getUdid(): String {
        val prefs = AppContextStore.getInstance().context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        return prefs.getString(KEY, null) ?: UUID.randomUUID().toString().also {
            prefs.edit().putString(KEY, it).apply()
        }
    }
}
