package o;

/**
 * The owner that o.ChangeListener forwards to, named by that listener only; it does nothing with
 * the call.
 */
public interface ChangeHandler {
    static void handleChange(ChangeHandler owner) {
    }
}
