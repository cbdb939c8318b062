/*
 * Orders timed cues by start time through one shared stateless instance.
 */
package o;

import java.util.Comparator;

/**
 * Orders timed cues by their start time.
 */
public final class TimedCueComparator implements Comparator<TimedCue> {
    public static final TimedCueComparator INSTANCE = new TimedCueComparator();

    private TimedCueComparator() {
    }

    @Override
    public int compare(TimedCue first, TimedCue second) {
        // Long.compare avoids the overflow that subtracting long times could cause. Equal starts
        // give 0.
        return Long.compare(first.startTime, second.startTime);
    }
}
