/*
 * Yields lazily only the source items that pass the predicate; each iterator pulls from its own
 * source iterator and tests items in hasNext, holding a match until next hands it out.
 */
package o;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** The items of an iterable that pass a predicate, tested as they are iterated. */
public final class FilteringIterable<T> implements Iterable<T> {

    private final Iterable<T> source;
    private final ValuePredicate<? super T> predicate;

    public FilteringIterable(Iterable<T> source, ValuePredicate<? super T> predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    public Iterator<T> iterator() {
        final Iterator<T> iterator = source.iterator();
        return new Iterator<T>() {
            private T next;
            private boolean ready;

            @Override
            public boolean hasNext() {
                // Skips failing items until one passes or the source ends; while ready is still
                // true it returns at once, so repeated hasNext calls never lose an item.
                while (!ready && iterator.hasNext()) {
                    T item = iterator.next();
                    if (predicate.test(item)) {
                        next = item;
                        ready = true;
                    }
                }
                return ready;
            }

            @Override
            public T next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                // Clearing ready makes the next hasNext fetch a fresh item.
                ready = false;
                return next;
            }
        };
    }
}
