package o;

/**
 * A buffer that its owner takes back when released (o.BufferRecycler is an owner); not in the
 * first commit.
 */
public interface OwnedBuffer {
    interface Owner {
        void release(OwnedBuffer buffer);
    }
}
