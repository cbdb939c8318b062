package o;

import java.util.ArrayDeque;

/**
 * The buffers free for use again, which o.BufferRecycler gives back.
 */
public class BufferPool {
    public final ArrayDeque<ReusableBuffer> availableBuffers = new ArrayDeque<>();

    public static class PoolBuffer extends ReusableBuffer implements OwnedBuffer {
    }
}
