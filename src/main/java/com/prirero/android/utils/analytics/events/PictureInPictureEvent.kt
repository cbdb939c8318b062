/*
 * Analytics event type whose State enum maps ACTIVE and THEATRE to lowercase strings.
 */
package com.prirero.android.utils.analytics.events

import o.AnalyticsEvent

class PictureInPictureEvent protected constructor() : AnalyticsEvent() {

    enum class State(val value: String) {
        ACTIVE("active"),
        THEATRE("theatre")
    }
}
