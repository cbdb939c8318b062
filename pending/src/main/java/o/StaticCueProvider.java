package o;

import java.util.Collections;
import java.util.List;

/**
 * One event at time 0: the same cues apply from 0 onward and none before it.
 */
final class StaticCueProvider implements CueProvider {
    private final List<SubtitleCue> cues;

    public StaticCueProvider(List<SubtitleCue> list) {
        this.cues = Collections.unmodifiableList(list);
    }

    @Override // o.CueProvider
    public final int getEventCount() {
        return 1;
    }

    @Override // o.CueProvider
    public final long getEventTime(int i) {
        if (i == 0) {
            return 0;
        }
        throw new IllegalArgumentException();
    }

    @Override // o.CueProvider
    public final int getNextEventIndex(long timeUs) {
        // Before 0 the next event is index 0; from 0 onward there is none left, so -1.
        return timeUs < 0 ? 0 : -1;
    }

    @Override // o.CueProvider
    public final List<SubtitleCue> getCuesAt(long timeUs) {
        return timeUs >= 0 ? this.cues : Collections.emptyList();
    }
}
