/*
 * Makes close idempotent and thread-safe: only the first call reaches the superclass close.
 */
package o;

public final class CloseOnceWrapper extends ClosingWrapper {
    private boolean closed = false;

    public CloseOnceWrapper(CloseableResource wrapped) {
        super(wrapped);
    }

    @Override
    public final void close() {
        synchronized (this) {
            if (this.closed) {
                return;
            }
            // Set before closing, so a failing close is not retried.
            this.closed = true;
            super.close();
        }
    }
}
