/*
 * Holds one process-wide wrapper around the zzz object from zzz.zza(context), created on the first
 * getInstance call.
 */
package o;

import android.content.Context;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.measurement.zzz;

public final class AnalyticsSingleton {
    private static volatile AnalyticsSingleton instance;
    public final zzz measurement;

    public static AnalyticsSingleton getInstance(Context context) {
        if (instance == null) {
            synchronized (AnalyticsSingleton.class) {
                // The second check stops two threads that both saw null from each building one;
                // later contexts are ignored.
                if (instance == null) {
                    zzz measurementInstance = zzz.zza(context);
                    instance = new AnalyticsSingleton(measurementInstance);
                }
            }
        }
        return instance;
    }

    private AnalyticsSingleton(zzz measurement) {
        Preconditions.checkNotNull(measurement);
        this.measurement = measurement;
    }
}
