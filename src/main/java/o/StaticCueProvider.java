/*
 * A subtitle with a single event at time 0: the fixed, unmodifiable cue list applies at every time
 * from 0 on, and no cues apply before 0.
 */
package o;

import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.Subtitle;

import java.util.Collections;
import java.util.List;

final class StaticCueProvider implements Subtitle {
    private final List<Cue> cues;

    public StaticCueProvider(List<Cue> list) {
        this.cues = Collections.unmodifiableList(list);
    }

    @Override // Subtitle
    public final int getEventTimeCount() {
        return 1;
    }

    @Override // Subtitle
    public final long getEventTime(int i) {
        if (i == 0) {
            return 0;
        }
        throw new IllegalArgumentException();
    }

    @Override // Subtitle
    public final int getNextEventTimeIndex(long timeUs) {
        // Before 0 the next event is index 0; from 0 on there are no more events, so the result is
        // -1.
        return timeUs < 0 ? 0 : -1;
    }

    @Override // Subtitle
    public final List<Cue> getCues(long timeUs) {
        return timeUs >= 0 ? this.cues : Collections.emptyList();
    }
}
