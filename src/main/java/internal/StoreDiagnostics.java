package internal;

import android.util.Log;

/** Reports a ValueStore key that the store doesn't hold. */
final class StoreDiagnostics {
    private StoreDiagnostics() {
    }

    static void reportUnknownKey() {
        Log.w("ValueStore", "unknown key");
    }
}
