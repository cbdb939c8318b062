package o

import android.util.Log

/** Reports the app's errors to the log. */
object ErrorReporter {
    private const val TAG = "ErrorReporter"

    @JvmStatic
    fun log(message: String, throwable: Throwable) {
        Log.e(TAG, message, throwable)
    }

    @JvmStatic
    fun report(throwable: Throwable) {
        Log.e(TAG, throwable.message ?: throwable.javaClass.name, throwable)
    }

    @JvmStatic
    fun report(throwable: Throwable, message: String) {
        Log.e(TAG, message, throwable)
    }

    @JvmStatic
    fun report(message: String) {
        Log.e(TAG, message)
    }

    /** An error the app knows by its code and translation key. */
    @JvmStatic
    fun report(code: Int, messageKey: String) {
        Log.e(TAG, "[$code] $messageKey")
    }

    @JvmStatic
    fun report(tag: String, message: String) {
        Log.e(tag, message)
    }

    @JvmStatic
    fun warn(throwable: Throwable) {
        Log.w(TAG, throwable.message ?: throwable.javaClass.name, throwable)
    }

    @JvmStatic
    fun logWarning(message: String) {
        Log.w(TAG, message)
    }

    /** The data-source loaders' name for [report]. */
    @JvmStatic
    fun handle(throwable: Throwable) = report(throwable)

    /** The blocks list's name for this reporter. */
    val Reporter: ErrorReporter get() = this

    @JvmStatic
    fun instance(): ErrorReporter = this

    @JvmStatic
    fun getInstance(): ErrorReporter = this
}
