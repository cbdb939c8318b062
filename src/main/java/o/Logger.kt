/*
 * Forwards the app's log calls to android.util.Log. Overloads without a tag use the fixed TAG, and
 * each name maps to one priority: error, logError, logException, report, write and the
 * throwable-taking log overloads go to Log.e, warn to Log.w, info, logInfo, logMessage and the
 * other log overloads to Log.i, and debug and logDebug to Log.d. The methods share no state beyond
 * TAG, so calls need no order, and @JvmStatic lets Java call them as Logger.error(...) without
 * INSTANCE.
 */
package o

import android.util.Log

/** Logs the app's errors, warnings and progress messages. */
object Logger {
    /**
     * The tag used by every overload that takes no tag argument, so those messages can be filtered
     * together.
     */
    private const val TAG = "PrireRo"

    @JvmStatic
    fun write(tag: String, message: String, throwable: Throwable) {
        Log.e(tag, message, throwable)
    }

    @JvmStatic
    fun log(message: String?) {
        // A null message is logged as an empty line, not as the text "null".
        Log.i(TAG, message ?: "")
    }

    @JvmStatic
    fun log(throwable: Throwable?) {
        // The throwable's message becomes the log text; a null throwable or one without a message
        // logs "error". The same rule holds in error(throwable), logError(throwable) and report.
        Log.e(TAG, throwable?.message ?: "error", throwable)
    }

    @JvmStatic
    fun log(tag: String, message: String?) {
        Log.i(tag, message ?: "")
    }

    @JvmStatic
    fun log(tag: String, message: String, throwable: Throwable?) {
        Log.e(tag, message, throwable)
    }

    @JvmStatic
    fun error(throwable: Throwable?) {
        Log.e(TAG, throwable?.message ?: "error", throwable)
    }

    @JvmStatic
    fun error(message: String) {
        Log.e(TAG, message)
    }

    @JvmStatic
    fun error(message: String, throwable: Throwable?) {
        Log.e(TAG, message, throwable)
    }

    @JvmStatic
    fun error(throwable: Throwable, message: String) {
        Log.e(TAG, message, throwable)
    }

    @JvmStatic
    fun error(tag: String, message: String) {
        Log.e(tag, message)
    }

    @JvmStatic
    fun error(tag: String, message: String, throwable: Throwable?) {
        Log.e(tag, message, throwable)
    }

    @JvmStatic
    fun warn(message: String) {
        Log.w(TAG, message)
    }

    @JvmStatic
    fun warn(message: String, throwable: Throwable?) {
        Log.w(TAG, message, throwable)
    }

    @JvmStatic
    fun warn(tag: String, message: String, throwable: Throwable?) {
        Log.w(tag, message, throwable)
    }

    @JvmStatic
    fun info(message: String) {
        Log.i(TAG, message)
    }

    @JvmStatic
    fun logInfo(message: String) {
        Log.i(TAG, message)
    }

    @JvmStatic
    fun debug(message: String) {
        Log.d(TAG, message)
    }

    @JvmStatic
    fun debug(tag: String, value: Any?) {
        // value is Any?, so Kotlin's toString on a nullable gives "null" for null; debug("x",
        // null) logs "null" under tag x.
        Log.d(tag, value.toString())
    }

    @JvmStatic
    fun logDebug(message: String) {
        Log.d(TAG, message)
    }

    @JvmStatic
    fun logMessage(tag: String, message: String) {
        Log.i(tag, message)
    }

    @JvmStatic
    fun logError(throwable: Throwable?) {
        Log.e(TAG, throwable?.message ?: "error", throwable)
    }

    @JvmStatic
    fun logError(tag: String, message: String, throwable: Throwable?) {
        Log.e(tag, message, throwable)
    }

    @JvmStatic
    fun logException(tag: String, message: String, throwable: Throwable?) {
        Log.e(tag, message, throwable)
    }

    @JvmStatic
    fun report(throwable: Throwable?) {
        Log.e(TAG, throwable?.message ?: "error", throwable)
    }
}
