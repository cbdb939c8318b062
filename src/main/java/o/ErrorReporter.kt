package o

import android.util.Log

/** Reports the app's errors to the log. */
object ErrorReporter {
    private const val TAG = "ErrorReporter"

    @JvmStatic
    fun log(message: String, throwable: Throwable) {
        Log.e(TAG, message, throwable)
    }
}
