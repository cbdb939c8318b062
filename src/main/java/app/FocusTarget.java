package app;

/**
 * The owner that its listener forwards to, named by that listener only; it does
 * nothing with the call.
 */
public interface FocusTarget {
    static void onFocusChanged(FocusTarget owner, boolean hasFocus) {
    }
}
