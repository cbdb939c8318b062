package common

import o.AnalyticsEvent

/**
 * Sent when the filter screen is left with Done or Clear all; tells whether a filter was touched.
 */
class FilterEvent(isAFilterModified: Boolean) : AnalyticsEvent("filter") {
    init {
        addProperty(mapOf("filter_modified" to isAFilterModified))
    }
}
