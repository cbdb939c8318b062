/*
 * Immutable pair of an optional millisecond value and a time zone.
 */
package o;

import java.util.TimeZone;

public final class TimeZoneInfo {
    /**
     * With a private constructor, EMPTY is the only instance created, and both its fields are
     * null.
     */
    public static final TimeZoneInfo EMPTY = new TimeZoneInfo(null, null);

    public final Long value;
    public final TimeZone zone;

    private TimeZoneInfo(final Long millis, final TimeZone timeZone) {
        value = millis;
        zone = timeZone;
    }
}
