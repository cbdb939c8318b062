package o;

/**
 * A resource that o.getAutoSizeTextType wraps and closes.
 */
public interface getAutoSizeMinTextSize extends AutoCloseable {
    @Override
    void close();
}
