package o;

/**
 * The owner that its listener forwards to, named by that listener only; it does
 * nothing with the call.
 */
public interface ClickTarget {
    static void handleClick(ClickTarget owner) {
    }
}
