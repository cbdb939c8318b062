/*
 * Callback that receives one String result through onResult.
 */
package app;

public interface StringCallback {
    void onResult(String value);
}
