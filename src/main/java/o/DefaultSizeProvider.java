/*
 * Supplies a fixed size of 1048576, which is 1024 × 1024, as both the current and the maximum
 * size.
 */
package o;

public final class DefaultSizeProvider implements SizeProvider {
        private long size;

    public DefaultSizeProvider() {
            size = 1048576L;
    }

    @Override
    public final long getSize() {
           return size;
    }

    @Override
    public final long getMaxSize() {
            return size;
    }
}
