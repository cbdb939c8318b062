package app;

import java.util.NoSuchElementException;

/**
 * A chunk iterator over the indices from one to another, starting before the first.
 */
abstract class BaseChunkIterator implements ChunkIterator {
    private final long fromIndex;
    private final long toIndex;
    private long currentIndex;

    BaseChunkIterator(long fromIndex, long toIndex) {
        this.fromIndex = fromIndex;
        this.toIndex = toIndex;
        this.currentIndex = fromIndex - 1;
    }

    @Override
    public final boolean isEnded() {
        return currentIndex > toIndex;
    }

    @Override
    public final boolean next() {
        currentIndex++;
        return !isEnded();
    }

    /** Throws NoSuchElementException unless the iterator is on a chunk. */
    protected final void checkInBounds() {
        if (currentIndex < fromIndex || currentIndex > toIndex) {
            throw new NoSuchElementException();
        }
    }

    protected final long getCurrentIndex() {
        return currentIndex;
    }
}
