package o;

import com.google.android.gms.measurement.internal.zzgv;

/** The analytics connector's event-name conversion over the measurement library's event-name table. */
final class AnalyticsEventNames {
    private AnalyticsEventNames() {}

    /** A measurement event's internal name as its public one; a name the table lacks stays as it is. */
    static String toPublicName(String name) {
        String publicName = zzgv.zza(name);
        return publicName != null ? publicName : name;
    }
}
