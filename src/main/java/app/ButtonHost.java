package app;

/**
 * The owner that its listener forwards to, named by that listener only; it does
 * nothing with the call.
 */
public interface ButtonHost {
    static void onButtonClicked(ButtonHost owner) {
    }
}
