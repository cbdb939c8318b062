/*
 * An analytics event that passes null to the AnalyticsEvent constructor and attaches no property.
 */
package o

class BaseEvent constructor() : AnalyticsEvent(null)
