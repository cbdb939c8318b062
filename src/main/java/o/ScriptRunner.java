package o;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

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

    /**
     * Runs one function given as {method, params}, as an app script's answer lists its events: it
     * goes to the main activity's function receiver as the function's map.
     */
    public static void sendAnalyticsEvent(Map<String, ?> function) {
        Intent intent = new Intent(ACTION_EXECUTE_FUNCTION);
        intent.putExtra("target_object", new HashMap<>(function));
        LocalBroadcastManager.getInstance(AppContextStore.getInstance().getContext()).sendBroadcast(intent);
    }
}
