package app;

/**
 * A callback that is handed one object.
 */
public interface ObjectCallback {
    void invoke(Object value);
}
