package o;

import com.google.android.exoplayer2.text.Cue;

import java.util.List;

/**
 * Receives a list of timed items.
 */
public interface ItemsListener {

    /**
     * @param newItems the new set of items
     */
    void onItems(List<Cue> newItems);
}
