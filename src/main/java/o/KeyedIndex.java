/*
 * Lookup that maps long keys to lists of ExoPlayer text cues and also allows access by position.
 */
package o;

import com.google.android.exoplayer2.text.Cue;

import java.util.List;

public interface KeyedIndex {
    List<Cue> getItemsForKey(long key);

    int indexOf(long key);

    long keyAt(int index);

    int size();
}
