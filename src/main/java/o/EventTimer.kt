package o

import android.os.SystemClock

/** Named timers for timed analytics events, in milliseconds. */
object EventTimer {
    private val starts = HashMap<String, Long>()

    @JvmStatic
    @Synchronized
    fun start(key: String) {
        starts[key] = SystemClock.elapsedRealtime()
    }

    /** The time since start(key), or 0 when that timer was never started. */
    @JvmStatic
    @Synchronized
    fun elapsed(key: String): Long {
        val start = starts[key] ?: return 0L
        return SystemClock.elapsedRealtime() - start
    }
}
