/*
 * The private constructor keeps this holder of Receiver from being instantiated.
 */
package internal;

/** Callback types (ExtraLayoutSpace). */
public final class Callbacks {
    private Callbacks() {
    }

    public interface Receiver {
        void receive(Object obj);
    }
}
