package o;

/**
 * The owner that its listener forwards to, named by that listener only; it does
 * nothing with the call.
 */
public interface ConfigController {
    static void onKeyClicked(ConfigController owner, String key) {
    }
}
