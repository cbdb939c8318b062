package common

import android.util.Log

private const val TAG = "PrireRo"

/** Logs an error with what went wrong. */
fun logError(throwable: Throwable, message: String) {
    Log.e(TAG, message, throwable)
}

/** Logs an error message. */
fun logError(message: String) {
    Log.e(TAG, message)
}

/** Logs a warning. */
fun logWarning(message: String) {
    Log.w(TAG, message)
}

/** Logs information. */
fun logInfo(message: String) {
    Log.i(TAG, message)
}

/** Logs an error with what went wrong, called on the exception. */
@JvmName("logThrowableError")
fun Throwable.logError(message: String) = logError(this, message)
