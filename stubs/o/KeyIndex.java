package o;

/**
 * Stand-in for ExoPlayer's subtitle (Subtitle) under the names o/LongKeyIndex uses: cue times by index and the cues at a time.
 */
import com.google.android.exoplayer2.text.Cue;

import java.util.List;

public interface KeyIndex {
    int indexOf(long key);

    int size();

    long keyAt(int index);

    List<Cue> valuesFor(long key);
}
