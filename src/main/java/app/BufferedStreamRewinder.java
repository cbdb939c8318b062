/*
 * Lets Glide read an InputStream more than once: the stream is wrapped in a buffered stream whose
 * buffer comes from the ArrayPool and is marked at its start, each rewindAndGet resets it to that
 * mark, and cleanup releases the buffer back to the pool.
 */
package app;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.IOException;
import java.io.InputStream;

import com.bumptech.glide.load.data.DataRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

public final class BufferedStreamRewinder implements DataRewinder {
    public final RecyclableBufferedInputStream stream;

    @Override
    public final void cleanup() {
        this.stream.release();
    }

    @Override
    public final Object rewindAndGet() throws IOException {
        this.stream.reset();
        return this.stream;
    }

    public BufferedStreamRewinder(InputStream inputStream, ArrayPool stoppableSerialExecutor) {
        this.stream = new RecyclableBufferedInputStream(inputStream, stoppableSerialExecutor);
        // Reset can fail once more than 5242880 bytes have been read past this mark.
        this.stream.mark(5242880);
    }

    public static final class Factory implements DataRewinder.Factory {
        private final ArrayPool allocator;

        @Override
        public final DataRewinder build(Object data) {
            // Each data object gets its own rewinder and buffer.
            return new BufferedStreamRewinder((InputStream) data, this.allocator);
        }

        @Override
        public final Class<InputStream> getDataClass() {
            return InputStream.class;
        }

        public Factory(ArrayPool stoppableSerialExecutor) {
            this.allocator = stoppableSerialExecutor;
        }
    }
}
