/*
 * Every method writes an error to Log.e under the fixed tag, with three exceptions. The
 * three-argument log takes its own tag, and logWarning uses Log.w. The logException, logError and
 * logErrorWithMessage variants only reorder their arguments into the one- and two-argument log.
 */
package common

import android.util.Log

/** Logs an error that the caller recovers from. */
object ErrorLogger {
    private const val TAG = "PrireRo"

    @JvmStatic
    fun log(throwable: Throwable?) {
        // The message falls back from the throwable's message to its class name. With a null
        // throwable it becomes the literal "error".
        Log.e(TAG, throwable?.message ?: throwable?.javaClass?.name ?: "error", throwable)
    }

    @JvmStatic
    fun log(message: String, throwable: Throwable?) {
        Log.e(TAG, message, throwable)
    }

    @JvmStatic
    fun log(tag: String, message: String, throwable: Throwable?) {
        Log.e(tag, message, throwable)
    }

    @JvmStatic
    fun logException(throwable: Throwable) = log(throwable)

    @JvmStatic
    fun logException(throwable: Throwable, message: String) = log(message, throwable)

    @JvmStatic
    fun logMessage(message: String) {
        Log.e(TAG, message)
    }

    @JvmStatic
    fun logError(message: String) {
        Log.e(TAG, message)
    }

    @JvmStatic
    fun logError(message: String, throwable: Throwable?) = log(message, throwable)

    @JvmStatic
    fun logError(throwable: Throwable) = log(throwable)

    @JvmStatic
    fun logErrorWithMessage(throwable: Throwable, message: String) = log(message, throwable)

    @JvmStatic
    fun logWarning(throwable: Throwable, message: String) {
        Log.w(TAG, message, throwable)
    }
}
