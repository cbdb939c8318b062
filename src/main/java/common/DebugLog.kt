package common

import android.util.Log

/** The app's debug log: errors always, the rest only in debug mode. */
object DebugLog {
    @JvmStatic
    fun isDebugEnabled(): Boolean = Log.isLoggable("PrireRo", Log.DEBUG)

    @JvmStatic
    fun logError(tag: String, message: String, throwable: Throwable?) {
        Log.e(tag, message, throwable)
    }
}
