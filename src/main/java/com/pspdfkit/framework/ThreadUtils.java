package com.pspdfkit.framework;

import android.os.Looper;

/** Checks on which thread the viewer's code runs. */
public final class ThreadUtils {
    private ThreadUtils() {
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** Throws an IllegalStateException with the message when called off the main thread. */
    public static void assertMainThread(String message) {
        if (!isMainThread()) {
            throw new IllegalStateException(message);
        }
    }

    /** Throws an IllegalStateException with the message when called off the UI (main) thread. */
    public static void ensureUiThread(String message) {
        assertMainThread(message);
    }
}
