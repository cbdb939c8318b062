package o;

/**
 * An input callback that ByteArrayView combines.
 */
public interface InputCallback {
}
