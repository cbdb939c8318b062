/*
 * Single-method callback that is run once a scheduled delay has elapsed.
 */
package o;

public interface DelayCallback {
    void onDelayFinished();
}
