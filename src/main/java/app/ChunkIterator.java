package app;

import java.util.NoSuchElementException;

/**
 * Steps through the chunks a track can load next (app.PlaylistChunkSource's segments) and tells
 * each one's media times; EMPTY has none.
 */
interface ChunkIterator {
    ChunkIterator EMPTY = new ChunkIterator() {
        @Override
        public boolean isEnded() {
            return true;
        }

        @Override
        public boolean next() {
            return false;
        }

        @Override
        public long getChunkStartTimeUs() {
            throw new NoSuchElementException();
        }

        @Override
        public long getChunkEndTimeUs() {
            throw new NoSuchElementException();
        }
    };

    boolean isEnded();

    boolean next();

    long getChunkStartTimeUs();

    long getChunkEndTimeUs();
}
