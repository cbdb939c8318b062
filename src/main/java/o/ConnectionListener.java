/*
 * Declares a two-method callback for a connection being gained or lost.
 */
package o;

public interface ConnectionListener {
    void onConnected();

    void onDisconnected();
}
