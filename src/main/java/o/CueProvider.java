package o;

import java.util.List;

/**
 * Subtitle cues over time: the times at which the shown cues change, and the cues shown at a time.
 */
public interface CueProvider {
    int getNextEventIndex(long timeUs);

    int getEventCount();

    long getEventTime(int index);

    List<SubtitleCue> getCuesAt(long timeUs);
}
