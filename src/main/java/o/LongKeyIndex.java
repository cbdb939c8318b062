/*
 * Pairs sorted long keys with Cue groups at the same positions. indexOf finds the position just
 * past a key, keyAt reads a key with range checks, and valuesFor looks a key up through
 * SortedLists.Search, returning an empty list on -1.
 */
package o;

import com.google.android.exoplayer2.text.Cue;

import java.util.Collections;
import java.util.List;

final class LongKeyIndex implements KeyIndex {
    private final List<List<Cue>> groups;
    private final List<Long> keys;

    public LongKeyIndex(List<List<Cue>> groups, List<Long> keys) {
        this.groups = groups;
        this.keys = keys;
    }

    /** Returns the index of the first key greater than the given one, or -1 if there is none. */
    @Override
    public final int indexOf(long key) {
        List<Long> list = this.keys;
        Long target = Long.valueOf(key);
        int binarySearch = Collections.binarySearch(list, target);
        if (binarySearch < 0) {
            // A miss returns -(insertion point)-1, and XOR with -1 recovers the insertion point:
            // for keys [10, 20, 30] and key 15, -2 becomes 1.
            binarySearch = binarySearch ^ -1;
        } else {
            // skip past all keys equal to the target
            int size = list.size();
            // Example: for keys [10, 20, 20, 30] and key 20, the search may land on either 20, and
            // the loop stops at index 3.
            while (++binarySearch < size && list.get(binarySearch).compareTo(target) == 0) {
            }
        }
        // An index equal to the size means no key is greater than the target.
        return binarySearch >= this.keys.size() ? -1 : binarySearch;
    }

    @Override
    public final int size() {
        return this.keys.size();
    }

    @Override
    public final long keyAt(int i) {
        boolean inRange = true;
        // Negative and too-large indexes both throw IllegalArgumentException.
        if (!(i >= 0)) {
            throw new IllegalArgumentException();
        }
        if (!(i < this.keys.size())) {
            inRange = false;
        }
        if (inRange) {
            return this.keys.get(i).longValue();
        }
        throw new IllegalArgumentException();
    }

    @Override
    public final List<Cue> valuesFor(long key) {
        int index = SortedLists.Search.binarySearch(this.keys, Long.valueOf(key), false);
        return index == -1 ? Collections.emptyList() : this.groups.get(index);
    }
}
