package o;

import java.util.ArrayDeque;

public final class BufferRecycler implements OwnedBuffer.Owner {
    private BufferPool pool;

    @Override
    public final void release(OwnedBuffer buffer) {
        BufferPool bufferPool = pool;
        ReusableBuffer reusable = (BufferPool.PoolBuffer) buffer;
        // Cleared before queuing so the next buffer taken from the pool starts empty.
        reusable.clear();
        // Hand the cleared buffer back to the pool for reuse.
        ((ArrayDeque) bufferPool.availableBuffers).add(reusable);
    }

    public BufferRecycler(BufferPool pool) {
        this.pool = pool;
    }
}
