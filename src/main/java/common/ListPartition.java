package common;

import java.util.ArrayList;
import java.util.List;

/**
 * A view over some items of a list: the list it was taken from (its context) and the items that
 * it holds, which may be a filtered part of that list.
 */
public final class ListPartition<E> {

    public final Iterable<E> context;
    public final Iterable<E> items;

    public ListPartition(Iterable<E> context, Iterable<E> items) {
        this.context = context;
        this.items = items;
    }

    /** The whole list as a partition of itself. */
    public static <E> ListPartition<E> partition(Iterable<E> items) {
        return new ListPartition<>(items, items);
    }

    public List<E> toList() {
        List<E> list = new ArrayList<>();
        for (E item : items) {
            list.add(item);
        }
        return list;
    }
}
