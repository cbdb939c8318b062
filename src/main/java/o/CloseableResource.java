package o;

/**
 * A resource that o.ClosingWrapper wraps and closes.
 */
public interface CloseableResource extends AutoCloseable {
    @Override
    void close();
}
