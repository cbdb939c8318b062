package o

import android.content.Context

/** An analytics back end that AnalyticsTracker feeds. */
interface ExternalTracker {
    fun initialize(context: Context): Boolean

    fun track(event: AnalyticsEvent?)
}
