/*
 * Writes log lines under one fixed tag: plain messages at debug level, and those with a throwable
 * at error level with its stack trace.
 */
package o

import android.util.Log

/** The app's log. */
object AppLogger {
    @JvmStatic
    fun logMessage(message: String) {
        Log.d("PrireRo", message)
    }

    @JvmStatic
    fun logMessage(message: String, throwable: Throwable) {
        Log.e("PrireRo", message, throwable)
    }

    @JvmStatic
    fun logThrowable(throwable: Throwable) {
        // A throwable with no message is logged under its class name instead.
        Log.e("PrireRo", throwable.message ?: throwable.javaClass.name, throwable)
    }
}
