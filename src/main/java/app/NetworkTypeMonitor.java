package app;

/**
 * Holds the Listener type that is told of the device's network type.
 */
public final class NetworkTypeMonitor {
    private NetworkTypeMonitor() {
    }

    public interface Listener {
        void onNetworkTypeChanged(int networkType);
    }
}
