package common

import android.util.Log

/** The app's coded analytics events; each is written to the log under its code. */
object Analytics {
    @JvmField
    val events = Events()

    class Events {
        fun logEvent(code: Int, message: String) {
            Log.i("Analytics", "[$code] $message")
        }
    }
}
