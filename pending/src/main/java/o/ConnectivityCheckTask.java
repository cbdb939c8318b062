package o;

import core.ConnectionState;

final class ConnectivityCheckTask extends BackgroundTask {
    private ConnectivityReceiver receiver;
    private boolean nameUpdated = false;
    private boolean justConnected = false;

    ConnectivityCheckTask(ConnectivityReceiver connectivityReceiver) {
        this.receiver = connectivityReceiver;
    }

    /**
     * The name is compared only while connected, so a disconnect keeps the last name. It is
     * updated before onConnected fires, so that callback sees the new connectedName.
     */
    public final void doInBackground() {
        boolean wasConnected = this.receiver.connected;
        this.receiver.connected = ConnectivityReceiver.isNetworkConnected();
        if (this.receiver.connected) {
            String networkName = ConnectionState.getNetworkName();
            if (!ConnectivityReceiver.connectedName.equals(networkName)) {
                ConnectivityReceiver.connectedName = networkName;
                this.nameUpdated = true;
                if (this.receiver.listener != null) {
                    this.receiver.listener.onNameChanged(networkName);
                }
            }
        }
        if (wasConnected != this.receiver.connected) {
            if (this.receiver.connected) {
                this.justConnected = true;
                if (this.receiver.listener != null) {
                    this.receiver.listener.onConnected();
                }
            } else if (this.receiver.listener != null) {
                this.receiver.listener.onDisconnected();
            }
            // ConnectionState is written only on a change of state, never on a repeat broadcast.
            ConnectionState.setConnected(Boolean.valueOf(this.receiver.connected));
        }
        Logger.log("ConnectivityChangedReceiver", (this.receiver.connected ? "Obtained" : "Lost") + " connection to " + ConnectivityReceiver.connectedName);
    }

    /**
     * This fires once per check, when the name changed or the link came up. A disconnect alone
     * does not trigger it.
     */
    public final void onSuccess() {
        if ((this.nameUpdated || this.justConnected) && this.receiver.listener != null) {
            this.receiver.listener.onConnectionUpdated();
        }
    }
}
