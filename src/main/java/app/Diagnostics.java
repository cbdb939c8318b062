package app;

import android.util.Log;

/**
 * Warnings of the view path walk: its stack of per-level counters ran full, so the walk stopped.
 */
final class Diagnostics {
    private static final String TAG = "ViewPathFinder";

    private Diagnostics() {
    }

    static void onPathStackFullAtRoot() {
        Log.w(TAG, "The path stack is full at the root view; no view is matched.");
    }

    static void onPathStackFullInChildren() {
        Log.w(TAG, "The path stack is full below a matched view; its children are not matched.");
    }
}
