package o;

/**
 * The future that a FutureHolder holds, with the callback it subscribes.
 */
public interface FutureSource {
    interface Callback {
    }
}
