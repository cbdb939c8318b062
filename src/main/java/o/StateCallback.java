package o;

/**
 * A state callback that ByteArrayView combines.
 */
public interface StateCallback {
}
