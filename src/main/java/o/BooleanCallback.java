package o;

/**
 * Receives one boolean result (o.FalseResultRunnable hands it false).
 */
public interface BooleanCallback {
    void onValue(boolean value);
}
