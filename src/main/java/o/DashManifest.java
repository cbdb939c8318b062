/*
 * Holds a parsed DASH manifest's timing values and its periods, and builds filtered copies of it.
 * copy sorts the requested stream keys, appends an end marker, and walks the periods in order.
 * buildAdaptationSets takes the keys of one period from that shared queue and puts back the first
 * key it did not use. Periods with no keys are dropped, and their length from getPeriodDurationUs
 * moves later start times and the total duration earlier.
 */
package o;

import android.net.Uri;

import com.google.android.exoplayer2.offline.FilterableManifest;
import com.google.android.exoplayer2.offline.StreamKey;
import com.google.android.exoplayer2.source.dash.manifest.AdaptationSet;
import com.google.android.exoplayer2.source.dash.manifest.Period;
import com.google.android.exoplayer2.source.dash.manifest.ProgramInformation;
import com.google.android.exoplayer2.source.dash.manifest.Representation;
import com.google.android.exoplayer2.source.dash.manifest.ServiceDescriptionElement;
import com.google.android.exoplayer2.source.dash.manifest.UtcTimingElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class DashManifest implements FilterableManifest {
    public final long availableStartTimeMs;
    public final long durationMs;
    public final long minBufferTimeUs;
    public final boolean dynamic;
    public final long minUpdatePeriodMs;
    public final long timeShiftBufferDepthMs;
    public final long suggestedPresentationDelayMs;
    public final long publishTimeMs;
    public final Uri location;
    public final ServiceDescriptionElement serviceDescription;
    private UtcTimingElement utcTiming;
    public final ProgramInformation programInfo;
    /**
     * Period lengths are derived from consecutive entries' startMs, so this list is expected in
     * start order.
     */
    public final List<Period> periods;

    public DashManifest(long availableStartTimeMs, long durationMs, long minBufferTimeUs,
                        boolean dynamic, long minUpdatePeriodMs, long timeShiftBufferDepthMs,
                        long suggestedPresentationDelayMs, long publishTimeMs,
                        UtcTimingElement utcTiming, ServiceDescriptionElement serviceDescription,
                        ProgramInformation programInfo, Uri location,
                        List<Period> periods) {
        this.availableStartTimeMs = availableStartTimeMs;
        this.durationMs = durationMs;
        this.minBufferTimeUs = minBufferTimeUs;
        this.dynamic = dynamic;
        this.minUpdatePeriodMs = minUpdatePeriodMs;
        this.timeShiftBufferDepthMs = timeShiftBufferDepthMs;
        this.suggestedPresentationDelayMs = suggestedPresentationDelayMs;
        this.publishTimeMs = publishTimeMs;
        this.utcTiming = utcTiming;
        this.serviceDescription = serviceDescription;
        this.location = location;
        this.programInfo = programInfo;
        this.periods = periods;
    }

    /**
     * Returns the next period's startMs minus this one's. For the last period it is durationMs
     * minus its startMs, or the sentinel unchanged when durationMs is that sentinel. Example:
     * starts 0, 10000 and 25000 with durationMs 40000 give 10000, 15000 and 15000.
     */
    public final long getPeriodDurationUs(int index) {
        return index == this.periods.size() - 1
                ? this.durationMs == -9223372036854775807L
                ? -9223372036854775807L
                : (this.durationMs - this.periods.get(index).startMs)
                : (this.periods.get(index + 1).startMs - this.periods.get(index).startMs);
    }

    /**
     * Consumes the keys of the period named by the queue head, which must exist, with keys of one
     * adaptation set adjacent. Each key picks the representation at its trackIndex, so a
     * duplicated key copies it twice. Example with keys as (period, group, track):
     * (0,0,1),(0,0,2),(0,1,0),(1,0,0) yield set 0 holding representations 1 and 2, then set 1
     * holding representation 0, and (1,0,0) goes back to the queue.
     */
    private static ArrayList<AdaptationSet> buildAdaptationSets(
            List<AdaptationSet> adaptationSets,
            LinkedList<StreamKey> keys
    ) {

        StreamKey key = keys.poll();
        int periodIndex = key.periodIndex;
        ArrayList<AdaptationSet> copy = new ArrayList<>();

        do {
            int adaptationSetIndex = key.groupIndex;
            AdaptationSet originalAdaptationSet = adaptationSets.get(adaptationSetIndex);
            List<Representation> representations = originalAdaptationSet.representations;
            ArrayList<Representation> copyRepresentations = new ArrayList<>();

            do {
                copyRepresentations.add(representations.get(key.trackIndex));
                // This polls one key past the group's last one; the end marker appended by copy
                // keeps a key there to compare.
                key = keys.poll();
            } while (key.periodIndex == periodIndex &&
                    key.groupIndex == adaptationSetIndex);

            copy.add(new AdaptationSet(
                    originalAdaptationSet.id,
                    originalAdaptationSet.type,
                    copyRepresentations,
                    originalAdaptationSet.accessibilityDescriptors,
                    originalAdaptationSet.essentialProperties,
                    originalAdaptationSet.supplementalProperties)
            );

        } while (key.periodIndex == periodIndex);

        // The next period's first key was already polled, so it is restored for the following
        // call.
        keys.addFirst(key);
        return copy;
    }

    @Override
    public final Object copy(List streamKeys) {
        LinkedList<StreamKey> keys = new LinkedList<>(streamKeys);
        // Sorting puts keys of one period and one adaptation set next to each other, which the
        // grouping loops rely on.
        Collections.sort(keys);
        // Period index -1 matches no period, so this marker ends buildAdaptationSets and is what
        // remains in the queue at the end.
        keys.add(new StreamKey(-1, -1, -1));
        ArrayList<Period> copyPeriods = new ArrayList<>();
        long shiftMs = 0;

        for (int i = 0; i < this.periods.size(); i++) {
            // A period with no keys is left out, and its length is added to shiftMs unless it is
            // the sentinel.
            if (keys.peek().periodIndex != i) {
                long duration = getPeriodDurationUs(i);
                if (duration != -9223372036854775807L) {
                    shiftMs += duration;
                }
            } else {
                Period period = this.periods.get(i);
                ArrayList<AdaptationSet> copyAdaptationSets =
                        buildAdaptationSets(period.adaptationSets, keys);
                // Each kept period's start moves back by the total length of earlier dropped
                // periods. Example: keeping only periods 1 and 2 of the starts above gives shiftMs
                // 10000, new starts 0 and 15000, and durationMs 30000.
                copyPeriods.add(new Period(period.id,
                        period.startMs - shiftMs, copyAdaptationSets, period.eventStreams));
            }
        }

        long newDuration = this.durationMs != -9223372036854775807L
                ? this.durationMs - shiftMs
                : -9223372036854775807L;

        return new DashManifest(availableStartTimeMs, newDuration, minBufferTimeUs, dynamic,
                minUpdatePeriodMs, timeShiftBufferDepthMs, suggestedPresentationDelayMs, publishTimeMs,
                utcTiming, serviceDescription, programInfo, location, copyPeriods);
    }
}
