package o;

import app.MainApplication;
import core.ActiveEventHolder;
import core.ConnectionState;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class ConnectivityReceiver extends BroadcastReceiver {
    /**
     * This is the last known network name, shared by all receivers. It stays empty until a check
     * runs while connected.
     */
    public static String connectedName = "";
    /**
     * This is seeded from ConnectionState so the first broadcast compares against the stored
     * state.
     */
    public boolean connected = ConnectionState.isConnected();
    ConnectivityListener listener;

    public static class ConnectivityListener {
        public void onConnectionUpdated() {
        }

        public void onDisconnected() {
        }

        public void onConnected() {
        }

        public void onNameChanged(String name) {
        }
    }

    static {
        MainApplication application = MainApplication.instance;
    }

    public ConnectivityReceiver(ConnectivityListener connectivityListener) {
        this.listener = connectivityListener;
    }

    public final void onReceive(Context context, Intent intent) {
        // The receiver acts only while an event is open. The check itself runs in
        // ConnectivityCheckTask.
        if (intent.getAction() != null && intent.getAction().equalsIgnoreCase("android.net.conn.CONNECTIVITY_CHANGE") && ActiveEventHolder.getInstance().getActiveEvent() != null) {
            new ConnectivityCheckTask(this).execute(new Void[0]);
        }
    }

    static boolean isNetworkConnected() {
        // This returns true while still connecting, and false when there is no active network.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) MainApplication.instance.getSystemService("connectivity")).getActiveNetworkInfo();
        if (activeNetworkInfo != null) {
            return activeNetworkInfo.isConnectedOrConnecting();
        }
        return false;
    }
}
