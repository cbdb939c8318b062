/*
 * Single-method contract for leaving an active mode through exitActiveMode.
 */
package o;

public interface ActiveModeController {
    void exitActiveMode();
}
