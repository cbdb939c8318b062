package o

import android.util.Log

/** The app's debug log, as o.BottomNavDestinationListener writes it: df formats its message. */
object DebugLogger {
    fun df(format: String, vararg args: Any?) {
        Log.d("PrireRo", String.format(format, *args))
    }
}
