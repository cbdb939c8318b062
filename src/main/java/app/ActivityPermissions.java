/*
 * A static helper, never instantiated, that passes the activity, permissions and request code
 * straight to ActivityCompat.requestPermissions.
 */
package app;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

/** Asks an activity for runtime permissions. */
public final class ActivityPermissions {
    private ActivityPermissions() {
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
