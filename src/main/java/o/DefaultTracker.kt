package o

import android.content.Context
import android.util.Log

/**
 * Stand-in for the analytics service the app reports to, which is not rebuilt here:
 * it writes each event's name and property to the log.
 */
class DefaultTracker : ExternalTracker {

    override fun initialize(context: Context): Boolean = true

    override fun track(event: AnalyticsEvent?) {
        if (event != null) Log.i("Analytics", "${event.name} ${event.payload ?: ""}")
    }
}
