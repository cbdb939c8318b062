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

    @JvmStatic
    fun log(message: String) {
        if (isDebugEnabled()) Log.d("PrireRo", message)
    }

    @JvmStatic
    fun logError(throwable: Throwable) {
        Log.e("PrireRo", throwable.message ?: throwable.javaClass.name, throwable)
    }
}
