package o;

/**
 * The owner that its listener forwards to, named by that listener only; it does
 * nothing with the call.
 */
public interface FocusHost {
    static void handleFocusChange(FocusHost owner, boolean hasFocus) {
    }
}
