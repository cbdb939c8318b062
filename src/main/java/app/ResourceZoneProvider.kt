package app

import android.content.Context
import org.joda.time.tz.ZoneInfoProvider

/** Joda's time zones, read from the zone data that joda-time ships (ZoneInfoMap and one file a zone). */
class ResourceZoneProvider(context: Context) : ZoneInfoProvider("org/joda/time/tz/data")
