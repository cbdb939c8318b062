/*
 * Rate-limits heartbeat recording per name using a single shared instance backed by a private
 * SharedPreferences file. shouldRecord keeps the last recorded timestamp for each name and answers
 * true at most once per 86,400,000 ms; shouldRecordGlobal applies the same rule under the fixed
 * key "fire-global".
 */
package o;

import android.content.Context;
import android.content.SharedPreferences;

class HeartBeatStore {
    private final SharedPreferences preferences;
    private static HeartBeatStore instance;

    /**
     * Creates the instance lazily under a class lock; calls after the first ignore their context
     * argument.
     */
    static HeartBeatStore getInstance(final Context context) {
        synchronized (HeartBeatStore.class) {
            if (instance == null) {
                instance = new HeartBeatStore(context);
            }

            return instance;
        }
    }

    private HeartBeatStore(final Context context) {
        this.preferences = context.getSharedPreferences("FirebaseAppHeartBeat", Context.MODE_PRIVATE);
    }

    final boolean shouldRecord(final String name, final long timestamp) {
        synchronized (this) {
            // A name seen for the first time is always recorded and its timestamp saved.
            if (!this.preferences.contains(name)) {
                this.preferences.edit().putLong(name, timestamp).apply();
                return true;
            }

            // Record at most once per day.
            if (timestamp - this.preferences.getLong(name, -1L) < 86400000L) {
                return false;
            }
            // Example: stored 1,000 and timestamp 86,401,000 differ by exactly 86,400,000, so it
            // records and moves the stored time forward.
            this.preferences.edit().putLong(name, timestamp).apply();
            return true;
        }
    }

    final boolean shouldRecordGlobal(final long timestamp) {
        synchronized (this) {
            return this.shouldRecord("fire-global", timestamp);
        }
    }
}
