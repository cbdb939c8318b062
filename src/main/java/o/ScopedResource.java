/*
 * Pairs an IntIterator of indices with an optional close handle; closing runs the handle's onClose
 * action and then clears it. create builds an iterator starting at 0 for a positive count and
 * returns one shared empty instance, with no handle, for counts of zero or less.
 */
package o;

import java.io.Closeable;

import kotlin.collections.IntIterator;

public final class ScopedResource implements Closeable
{
    private static final ScopedResource EMPTY;
    public final IntIterator source;
    public final CloseActions.Handle owner;
    
    static {
        // Shared empty iterator: hasNext is false from the start, so nextInt's 0 is not meant to
        // be read.
        EMPTY = new ScopedResource(new IntIterator() {
            @Override
            public final int nextInt() {
                return 0;
            }
            
            @Override
            public final boolean hasNext() {
                return false;
            }
        });
    }
    
    /**
     * Builds an instance with no close handle, which is how EMPTY and every instance from create
     * are made.
     */
    private ScopedResource(final IntIterator source) {
        this(null, source);
    }
    
    public ScopedResource(final CloseActions.Handle owner, final IntIterator source) {
        this.owner = owner;
        this.source = source;
    }
    
    // Runs the close action at most once
    @Override
    public final void close() {
        final CloseActions.Handle owner = this.owner;
        if (owner == null || owner.onClose == null) {
            return;
        }
        this.owner.onClose.run();
        // Clearing the action after it runs makes later close calls do nothing; if run throws, the
        // action stays set.
        this.owner.onClose = null;
    }
    
    // Non-positive counts share the empty instance
    public static ScopedResource create(final int count) {
        if (count <= 0) {
            return ScopedResource.EMPTY;
        }
        final int last = count - 1;
        if (last < 0) {
            return ScopedResource.EMPTY;
        }
        // Count 1 gives a one-element array iterator that yields 0; count 5 passes 0 and 4 to
        // IntRangeIterator.
        if (last == 0) {
            return new ScopedResource(new IntArrayIterator(new int[] { 0 }));
        }
        return new ScopedResource(new IntRangeIterator(0, last));
    }
}
