package app;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.IOException;
import java.io.InputStream;

/**
 * Marks the buffered stream at construction so every rewindAndGet returns it to that start.
 */
public final class BufferedStreamRewinder implements Rewinder {
    public final RecyclableBufferedInputStream stream;

    @Override
    public final void cleanup() {
        this.stream.AudioAttributesCompatParcelizer();
    }

    @Override
    public final Object rewindAndGet() throws IOException {
        // Each call resets to the mark, so the caller always reads from the first byte.
        this.stream.reset();
        return this.stream;
    }

    public BufferedStreamRewinder(InputStream inputStream, ByteArrayPool stoppableSerialExecutor) {
        this.stream = new RecyclableBufferedInputStream(inputStream, stoppableSerialExecutor);
        // The mark limit is 5242880 bytes. Reading past it before a reset can make reset fail.
        this.stream.mark(5242880);
    }

    public static final class Factory implements Rewinder.Factory {
        private final ByteArrayPool allocator;

        @Override
        public final Rewinder build(Object data) {
            return new BufferedStreamRewinder((InputStream) data, this.allocator);
        }

        @Override
        public final Class<InputStream> getDataClass() {
            return InputStream.class;
        }

        public Factory(ByteArrayPool stoppableSerialExecutor) {
            this.allocator = stoppableSerialExecutor;
        }
    }
}
