package o;

/**
 * A resource that o.getAutoSizeTextType wraps and closes; not in the first commit.
 */
public interface getAutoSizeMinTextSize extends AutoCloseable {
    @Override
    void close();
}
