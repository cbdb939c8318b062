/*
 * Serves subtitle cues that each have a start and an end time. The constructor copies the cues and
 * stores their times twice. The start/end pairs, indexed by cue, decide which cues are active, and
 * the sorted copy supplies the event times that are returned and searched. getCuesAt collects the
 * cues active at a time and gives the ones without a line stacked lines.
 */
package o;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

final class TimedCueProvider implements CueProvider {
    private final List<TimedCue> cues;
    private final long[] startEndPairs;
    private final long[] sortedTimes;

    public TimedCueProvider(List<TimedCue> list) {
        this.cues = Collections.unmodifiableList(new ArrayList(list));
        // Two slots per cue: cue i's start goes at 2i and its end at 2i+1, so cue 1 uses slots 2
        // and 3.
        this.startEndPairs = new long[(list.size() << 1)];
        for (int i = 0; i < list.size(); i++) {
            TimedCue timedCue = list.get(i);
            this.startEndPairs[i << 1] = timedCue.startTime;
            this.startEndPairs[(i << 1) + 1] = timedCue.endTime;
        }
        long[] times = this.startEndPairs;
        this.sortedTimes = Arrays.copyOf(times, times.length);
        Arrays.sort(this.sortedTimes);
    }

    @Override // o.CueProvider
    public final int getNextEventIndex(long timeUs) {
        // An index equal to the array length means no event remains after timeUs, which is
        // reported as -1.
        int index = SearchUtils.LongArrays.binarySearchCeil(this.sortedTimes, timeUs, false);
        return index < this.sortedTimes.length ? index : -1;
    }

    @Override // o.CueProvider
    public final int getEventCount() {
        return this.sortedTimes.length;
    }

    @Override // o.CueProvider
    public final long getEventTime(int i) {
        // Valid indices run from 0 to twice the cue count minus one; anything else throws.
        if (!(i >= 0)) {
            throw new IllegalArgumentException();
        } else if (i < this.sortedTimes.length) {
            return this.sortedTimes[i];
        } else {
            throw new IllegalArgumentException();
        }
    }

    @Override // o.CueProvider
    public final List<SubtitleCue> getCuesAt(long timeUs) {
        ArrayList<SubtitleCue> currentCues = new ArrayList<>();
        ArrayList<TimedCue> cuesWithUnsetLine = new ArrayList<>();
        for (int i = 0; i < this.cues.size(); i++) {
            // The start is inclusive and the end exclusive, so a cue from 1000 to 2000 is active
            // at 1000 but not at 2000.
            if (this.startEndPairs[i << 1] <= timeUs && timeUs < this.startEndPairs[(i << 1) + 1]) {
                TimedCue timedCue = this.cues.get(i);
                // -Float.MAX_VALUE marks a cue whose line is not set
                if (timedCue.cue.line == -3.4028235E38f) {
                    cuesWithUnsetLine.add(timedCue);
                } else {
                    currentCues.add(timedCue.cue);
                }
            }
        }
        // Cues without a line are sorted by TimedCueComparator before numbering, so the line each
        // one gets follows that order rather than list order, and all of them come after the cues
        // that have a line.
        Collections.sort(cuesWithUnsetLine, TimedCueComparator.INSTANCE);
        // Give each cue without a line its own line, counting down from -1
        for (int i = 0; i < cuesWithUnsetLine.size(); i++) {
            SubtitleCue.Builder builder = new SubtitleCue.Builder(cuesWithUnsetLine.get(i).cue, (byte) 0);
            builder.line = -1 - i;
            builder.lineType = 1;
            currentCues.add(builder.build());
        }
        return currentCues;
    }
}
