package o;

import java.util.List;

/**
 * Items addressed by long key, with mapping between keys and positions.
 */
public interface KeyedIndex {
    List<KeyedItem> getItemsForKey(long key);

    int indexOf(long key);

    long keyAt(int index);

    int size();
}
