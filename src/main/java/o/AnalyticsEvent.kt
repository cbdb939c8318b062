package o

/** An analytics event: its name and the property object that goes with it. */
open class AnalyticsEvent(name: String? = null) : Trackable {

    val name: String = name ?: ""

    var payload: Any? = null
        private set

    fun addProperty(property: Any) {
        payload = property
    }

    fun setProperty(property: Any) {
        payload = property
    }
}

/** The tracker's names for the same event type: any event can be recorded, or timed by start and stop. */
typealias AnalyticEvent = AnalyticsEvent
typealias TimedEvent = AnalyticsEvent
