/*
 * Declares a receiver of two or three float values and nests two helpers beside it. EventSnapshot
 * bundles a time, two sets of timeline, window index, period id and position, and a duration, with
 * value-based equals and hashCode. ContextsReader is an EventStore.Function that walks a Cursor
 * and turns each row into a TransportContext. Its shared INSTANCE does the row reading, while its
 * second constructor only checks that every flagged key has a snapshot.
 */
package app;

import android.database.Cursor;
import android.util.Base64;
import android.util.SparseArray;

import com.google.android.datatransport.runtime.util.PriorityMapping;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public interface FloatReceiver {

    /**
     * The constructor sets all ten fields once and the class has no setters; equals and hashCode
     * both cover all ten.
     */
    final class EventSnapshot {
        private long timeMs;
        private Timeline timeline;
        private int windowIndex;
        private MediaSource.MediaPeriodId periodId;
        private long positionMs;
        private Timeline currentTimeline;
        private int currentWindowIndex;
        private MediaSource.MediaPeriodId currentPeriodId;
        private long currentPositionMs;
        private long durationMs;

        public EventSnapshot(long timeMs, Timeline timeline, int windowIndex, MediaSource.MediaPeriodId periodId, long positionMs, Timeline currentTimeline, int currentWindowIndex, MediaSource.MediaPeriodId currentPeriodId, long currentPositionMs, long durationMs) {
            this.timeMs = timeMs;
            this.timeline = timeline;
            this.windowIndex = windowIndex;
            this.periodId = periodId;
            this.positionMs = positionMs;
            this.currentTimeline = currentTimeline;
            this.currentWindowIndex = currentWindowIndex;
            this.currentPeriodId = currentPeriodId;
            this.currentPositionMs = currentPositionMs;
            this.durationMs = durationMs;
        }

        @Override
        public final boolean equals(Object obj) {
            boolean z = false;
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            EventSnapshot other = (EventSnapshot) obj;
            // Primitive fields are compared first, so a mismatch returns false before any object
            // equals runs. Each object field then matches when both references are the same,
            // including both null, or when the first is non-null and equal to the second.
            if (this.timeMs == other.timeMs && this.windowIndex == other.windowIndex && this.positionMs == other.positionMs && this.currentWindowIndex == other.currentWindowIndex && this.currentPositionMs == other.currentPositionMs && this.durationMs == other.durationMs) {
                Timeline timeline1 = this.timeline;
                Timeline timeline2 = other.timeline;
                MediaSource.MediaPeriodId periodId1 = this.periodId;
                MediaSource.MediaPeriodId periodId2 = other.periodId;
                if ((timeline1 == timeline2 || (timeline1 != null && timeline1.equals(timeline2))) && (periodId1 == periodId2 || (periodId1 != null && periodId1.equals(periodId2)))) {
                    Timeline currentTimeline1 = this.currentTimeline;
                    Timeline currentTimeline2 = other.currentTimeline;
                    if (currentTimeline1 == currentTimeline2 || (currentTimeline1 != null && currentTimeline1.equals(currentTimeline2))) {
                        MediaSource.MediaPeriodId currentPeriodId1 = this.currentPeriodId;
                        MediaSource.MediaPeriodId currentPeriodId2 = other.currentPeriodId;
                        if (currentPeriodId1 == currentPeriodId2 || (currentPeriodId1 != null && currentPeriodId1.equals(currentPeriodId2))) {
                            z = true;
                        }
                        // Reached only when every earlier field matched, so z is true exactly when
                        // the current period ids also match.
                        return z;
                    }
                }
            }
            return false;
        }

        @Override
        public final int hashCode() {
            // Hashes the same ten fields that equals compares, so equal snapshots hash alike; null
            // timelines or period ids are accepted here.
            return Arrays.hashCode(new Object[]{Long.valueOf(this.timeMs), this.timeline, Integer.valueOf(this.windowIndex), this.periodId, Long.valueOf(this.positionMs), this.currentTimeline, Integer.valueOf(this.currentWindowIndex), this.currentPeriodId, Long.valueOf(this.currentPositionMs), Long.valueOf(this.durationMs)});
        }
    }

    void setPair(float first, float second);

    void setTriple(float first, float second, float third);

    void addPair(float first, float second);

    class ContextsReader implements EventStore.Function {
        /**
         * Shared instance built with the private no-argument constructor; apply keeps no state
         * between calls, so one object can serve every cursor.
         */
        public static final ContextsReader INSTANCE = new ContextsReader();

        public ContextsReader(FlagSet flagSet, SparseArray<EventSnapshot> sparseArray) {
            // Every flagged key must have a matching snapshot.
            SparseArray sparseArray2 = new SparseArray<>(flagSet.flags.size());
            for (int i = 0; i < flagSet.flags.size(); i++) {
                if (i >= 0 && i < flagSet.flags.size()) {
                    int keyAt = flagSet.flags.keyAt(i);
                    EventSnapshot snapshot = sparseArray.get(keyAt);
                    // A key in flagSet.flags that sparseArray lacks makes this throw
                    // NullPointerException, and construction stops there.
                    Objects.requireNonNull(snapshot);
                    sparseArray2.append(keyAt, snapshot);
                } else {
                    throw new IndexOutOfBoundsException();
                }
            }
        }

        private ContextsReader() {
        }

        @Override // app.EventStore.Function
        public Object apply(Object obj) {
            Cursor cursor = (Cursor) obj;
            List list = new ArrayList<>();
            while (cursor.moveToNext()) {
                AutoTransportContext.Builder builder = new AutoTransportContext.Builder();
                // The builder's priority field is seeded with Priority.DEFAULT directly, before
                // setPriority receives the row's own value.
                com.google.android.datatransport.Priority priority = com.google.android.datatransport.Priority.DEFAULT;
                Objects.requireNonNull(priority, "Null priority");
                builder.priority = priority;
                // Column 1 holds the name, and column 2 holds an integer that
                // PriorityMapping.valueOf converts to a Priority.
                TransportContext.Builder contextBuilder = builder.setName(cursor.getString(1)).setPriority(PriorityMapping.valueOf(cursor.getInt(2)));
                String string = cursor.getString(3);
                // Column 3 is optional: a null string leaves the extras null, and otherwise it is
                // Base64-decoded with default flags into bytes.
                list.add(contextBuilder.setExtras(string == null ? null : Base64.decode(string, 0)).build());
            }
            return list;
        }
    }
}
