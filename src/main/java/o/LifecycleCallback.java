package o;

/**
 * A lifecycle callback that ByteArrayView combines.
 */
public interface LifecycleCallback {
}
