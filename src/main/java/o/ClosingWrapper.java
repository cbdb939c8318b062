package o;

/**
 * Wraps a resource and closes it on close(); o.CloseOnceWrapper closes it once.
 */
public class ClosingWrapper implements AutoCloseable {
    protected final CloseableResource wrapped;

    public ClosingWrapper(CloseableResource wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public void close() {
        wrapped.close();
    }
}
