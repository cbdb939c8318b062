package app;

/**
 * The owner that its listener forwards to, named by that listener only; it does
 * nothing with the call.
 */
public interface TapTarget {
    static void onTapped(TapTarget owner) {
    }
}
