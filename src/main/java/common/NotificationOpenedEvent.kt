package common

import o.AnalyticsEvent

/**
 * Tracking event "notification-opened": the user opened the app from a push notification.
 */
class NotificationOpenedEvent : AnalyticsEvent("notification-opened")
