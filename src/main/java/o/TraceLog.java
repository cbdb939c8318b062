package o;

import android.util.Log;

import java.util.Arrays;

/** Writes a trace message, with its arguments when there are any, to the debug log. */
final class TraceLog {
    private static final String TAG = "Trace";

    private TraceLog() {
    }

    static void log(String message, Object... args) {
        Log.d(TAG, args.length == 0 ? message : message + " " + Arrays.toString(args));
    }
}
