package o;

import android.util.Log;

/** Notes the device properties that AppDeviceInfo could not read; the info leaves them out. */
final class Diagnostics {
    private static final String TAG = "AppDeviceInfo";

    private Diagnostics() {
    }

    static void onHandledException() {
        Log.w(TAG, "A device property could not be read.");
    }
}
