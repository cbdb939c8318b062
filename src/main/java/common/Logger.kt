/*
 * Thin wrappers over android.util.Log, callable from Java as statics. Overloads without a tag log
 * under one fixed tag.
 */
package common

import android.util.Log

/** Logs what the app can go on without. */
object Logger {
    /**
     * The tag for every overload that takes none.
     */
    private const val TAG = "PrireRo"

    @JvmStatic
    fun logWarning(tag: String, message: String) {
        Log.w(tag, message)
    }

    @JvmStatic
    fun logWarning(tag: String, message: String, throwable: Throwable) {
        Log.w(tag, message, throwable)
    }

    @JvmStatic
    @JvmOverloads
    fun logError(tag: String, message: String, throwable: Throwable? = null) {
        Log.e(tag, message, throwable)
    }

    @JvmStatic
    fun logException(throwable: Throwable, message: String) {
        Log.e(TAG, message, throwable)
    }

    @JvmStatic
    fun log(message: String) {
        Log.i(TAG, message)
    }

    @JvmStatic
    fun log(tag: String, message: String) {
        Log.i(tag, message)
    }

    /**
     * Unlike the other log overloads, which log at info level, this one writes at error level.
     */
    @JvmStatic
    fun log(tag: String, message: String, throwable: Throwable) {
        Log.e(tag, message, throwable)
    }

    @JvmStatic
    fun info(message: String) {
        Log.i(TAG, message)
    }

    @JvmStatic
    fun debug(message: String) {
        Log.d(TAG, message)
    }

    /**
     * A throwable without a message is logged under its class's full name.
     */
    @JvmStatic
    fun error(throwable: Throwable) {
        Log.e(TAG, throwable.message ?: throwable.javaClass.name, throwable)
    }

    @JvmStatic
    fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }

    @JvmStatic
    fun warn(message: String) {
        Log.w(TAG, message)
    }

    @JvmStatic
    fun warn(tag: String, message: String) {
        Log.w(tag, message)
    }

    @JvmStatic
    fun error(throwable: Throwable, message: String) {
        Log.e(TAG, message, throwable)
    }

    @JvmStatic
    @JvmOverloads
    fun error(tag: String, message: String, throwable: Throwable? = null) {
        Log.e(tag, message, throwable)
    }
}
