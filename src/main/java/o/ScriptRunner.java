package o;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.List;

import app.AppContextStore;

/**
 * Runs the function URLs (prirero://runscript?... and the like) that a card or one of its elements
 * holds: each goes, in order, to the main activity's function receiver, as a notification's events do.
 */
public final class ScriptRunner {

    public static final String ACTION_EXECUTE_FUNCTION = "com.prirero.android.EXECUTE_PRIRERO_FUNCTION";

    private ScriptRunner() {
    }

    public static void runScripts(List<String> scripts) {
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(AppContextStore.getInstance().getContext());
        for (String script : scripts) {
            Intent intent = new Intent(ACTION_EXECUTE_FUNCTION);
            intent.putExtra("target", script);
            broadcasts.sendBroadcast(intent);
        }
    }
}
