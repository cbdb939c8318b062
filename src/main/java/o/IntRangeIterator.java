/*
 * Iterates an inclusive int range upward, one step at a time, for code that expects an
 * IntIterator.
 */
package o;

import kotlin.collections.IntIterator;

/**
 * Walks the ints from first to last, both included.
 */
public final class IntRangeIterator extends IntIterator {
    private final int last;
    private int next;

    public IntRangeIterator(int first, int last) {
        this.next = first;
        this.last = last;
    }

    @Override
    public boolean hasNext() {
        return next <= last;
    }

    @Override
    public int nextInt() {
        // With first greater than last the range is empty from the start, so (3, 2) yields
        // nothing.
        if (next > last) {
            throw new java.util.NoSuchElementException();
        }
        return next++;
    }
}
