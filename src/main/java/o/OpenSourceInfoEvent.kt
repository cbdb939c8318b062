/*
 * Builds a "nav_evt" navigation event whose property names the screen "open_source_info".
 */
package o

import com.prirero.android.utils.analytics.properties.NavProperty

class OpenSourceInfoEvent : AnalyticsEvent("nav_evt") {
    init {
        with(NavProperty()) {
            this.screen = "open_source_info"
            super.setProperty(this)
        }
    }
}
