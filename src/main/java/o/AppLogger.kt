package o

import android.util.Log

/** The app's log. */
object AppLogger {
    @JvmStatic
    fun logMessage(message: String) {
        Log.d("PrireRo", message)
    }
}
