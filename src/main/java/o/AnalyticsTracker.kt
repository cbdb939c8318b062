/*
 * Holds one shared tracker that fans analytic events out to a list of external trackers, with a
 * default tracker added once initialize runs with a context. Events must pass isValid and the
 * do-not-track check before dispatch sends them to each tracker in list order. Timed events go
 * through handle, which pairs a first and second call by hash code, measures the elapsed time with
 * EventTimer and dispatches the event with its duration set.
 */
package o

import android.content.Context
import android.util.SparseArray
import core.ActiveEventHolder
import java.util.ArrayList

/**
 * Singleton responsible for keeping a
 * list of external trackers and feeding
 * into them.
 */
class AnalyticsTracker private constructor() {

    var pendingEvent: EmptyEvent? = null

    var activeEvents = SparseArray<Trackable>()

    lateinit var trackers: ArrayList<ExternalTracker>

    private var hasDefault = false
    private lateinit var defaultTracker: DefaultTracker

    object Instance {
        @JvmStatic
        val tracker = AnalyticsTracker()
    }


    init {
        trackers = ArrayList()
        defaultTracker =
            DefaultTracker()
    }

    fun initialize(context: Context?): Boolean {
        if (context != null) {
            hasDefault = true

            // add default analytics tracker
            if (!trackers.contains(defaultTracker)) {
                 trackers.add(defaultTracker)
            }

            for (analyticsTracker in trackers) {
                // The && short-circuits, so once a tracker reports failure the trackers after it
                // are not initialized and the result stays false.
                hasDefault = hasDefault && analyticsTracker.initialize(context)
            }
        } else {
            return false
        }

        return hasDefault
    }

    fun record(event: AnalyticEvent?): Boolean {
        if (!isValid(event) || doNotTrackEnabled()) {
            return false
        } else dispatch(event)
        return true
    }

    fun track(event: TimedEvent?): Boolean {
        if (!isValid(event) || doNotTrackEnabled()) {
            return false
        } else handle(event!!)
        return true
    }

    companion object {
        /** The agenda filters' names for the shared tracker and for [isValid]. */
        @JvmStatic
        fun getInstance(): AnalyticsTracker = Instance.tracker

        @JvmStatic
        fun canTrack(event: AnalyticEvent?): Boolean = isValid(event)

        @JvmStatic
        fun isValid(event: AnalyticEvent?): Boolean {
            if (event == null) {
                AppLogger.logMessage("AnalyticEvent is NULL")
                return false
            }

            if (event.name.isEmpty()) {
                AppLogger.logMessage("AnalyticEvent Name is empty")
                return false
            }

            return true
        }

        private fun doNotTrackEnabled(): Boolean {
            // Tracking is blocked only when there is an active event whose user has do-not-track
            // set; with no active event, events go through.
            return if (ActiveEventHolder.getInstance().activeEvent != null) {
                val model = ActiveEventHolder.getInstance().activeEvent
                model!!.user.doNotTrack
            } else false
        }

    }

    /**
     * Starts timing an event on its first call and records the elapsed time on the second one
     */
    fun handle(event: TimedEvent) {
        // The hash code is both the slot in activeEvents and, as a string, the EventTimer key, so
        // any event with the same hash code ends the timing the other one started.
        val key = event.hashCode()

        if (activeEvents.indexOfKey(key) < 0) {
            this.pendingEvent?.let {
                // Integer division by 1000: 2500 gives 2, while anything under 1000 gives 0, and
                // the pending event is then dropped without being dispatched.
                val recordedTime
                        = (EventTimer.elapsed(it.hashCode().toString()) / 1000)
                if (it.payload != null && recordedTime != 0L) {
                    (it.payload as TimedPayload).duration = recordedTime
                    dispatch(it)
                }

                pendingEvent = null
            }

            activeEvents.put(key, event)
            EventTimer.start(key.toString())

        } else {
            val recordedEvent = activeEvents.get(key) as TimedEvent
            activeEvents.delete(key)

            val recordedTime
                    = (EventTimer.elapsed(recordedEvent.hashCode().toString()) / 1000)

            if (recordedEvent.payload != null && recordedTime != 0L) {
                (recordedEvent.payload as TimedPayload).duration = recordedTime
                dispatch(recordedEvent)
            }
        }
    }

    fun dispatch(event: AnalyticEvent?) {
        for (analyticsTracker in trackers) {
            analyticsTracker.track(event)
        }
    }

}
