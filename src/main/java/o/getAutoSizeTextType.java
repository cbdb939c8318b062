package o;

/**
 * Wraps a resource and closes it on close(); o.CloseOnceWrapper closes it once.
 */
public class getAutoSizeTextType implements AutoCloseable {
    protected final getAutoSizeMinTextSize wrapped;

    public getAutoSizeTextType(getAutoSizeMinTextSize wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public void close() {
        wrapped.close();
    }
}
