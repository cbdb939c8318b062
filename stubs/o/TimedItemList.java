package o;

/**
 * Stand-in for ExoPlayer's subtitle (Subtitle) under the names o/OffsetPositionDelegate uses: event times and the cues at a time.
 */
import com.google.android.exoplayer2.text.Cue;

import java.util.List;

public interface TimedItemList {
    int getTimeCount();

    long getTime(int index);

    int getNextTimeIndex(long timeUs);

    List<Cue> getItemsAt(long timeUs);
}
