/*
 * Immutable holder for two ints and four lists.
 */
package app;

import java.util.Collections;
import java.util.List;

public final class ItemLists {
    public final int count;
    public final int mode;
    public final List<Entry> second;
    public final List<Entry> third;
    public final List<Item> items;
    public final List<Entry> first;

    public ItemLists(int count, int mode, List<Item> items, List<Entry> first, List<Entry> second, List<Entry> third) {
        this.count = count;
        this.mode = mode;
        // Lists are wrapped in read-only views, not copied, so later changes to the passed lists
        // still show through; a null list throws NullPointerException.
        this.items = Collections.unmodifiableList(items);
        this.first = Collections.unmodifiableList(first);
        this.second = Collections.unmodifiableList(second);
        this.third = Collections.unmodifiableList(third);
    }
}
