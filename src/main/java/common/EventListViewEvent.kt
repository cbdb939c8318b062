package common

import o.AnalyticsEvent

/**
 * The time spent on the installed-events list: started when the list shows, recorded when it
 * stops. Every instance is the same event, so the stop pairs with the start.
 */
class EventListViewEvent : AnalyticsEvent("event_list_view") {
    override fun equals(other: Any?): Boolean = other is EventListViewEvent

    override fun hashCode(): Int = name.hashCode()
}
