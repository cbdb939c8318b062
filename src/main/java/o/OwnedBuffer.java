package o;

/**
 * A buffer that its owner takes back when released (o.BufferRecycler is an owner).
 */
public interface OwnedBuffer {
    interface Owner {
        void release(OwnedBuffer buffer);
    }
}
