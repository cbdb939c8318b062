/*
 * Receiver that updates Joda's default zone from the broadcast's "time-zone" extra. It falls back
 * to the JVM default zone id when the extra is absent, and to UTC when Joda can't map the zone.
 */
package app

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import org.joda.time.DateTimeZone
import java.util.TimeZone

/** Makes Joda follow the system's time zone when the user changes it. */
class TimeZoneChangeReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val id = intent.getStringExtra("time-zone") ?: TimeZone.getDefault().id
        try {
            // TimeZone.getTimeZone gives GMT for an unknown id. DateTimeZone.forTimeZone throws
            // IllegalArgumentException for a zone Joda does not recognise, which is caught below.
            DateTimeZone.setDefault(DateTimeZone.forTimeZone(TimeZone.getTimeZone(id)))
        } catch (e: IllegalArgumentException) {
            DateTimeZone.setDefault(DateTimeZone.UTC)
        }
    }
}
