/*
 * Requests permissions on the wrapped Activity, forwarding getHost(), the permission names and the
 * request code to ActivityPermissions.
 */
package app;

import android.app.Activity;

public final class ActivityPermissionRequester extends PermissionRequester<Activity> {
    public ActivityPermissionRequester(Activity activity) {
        super(activity);
    }

    @Override
    public final void requestPermissions(int requestCode, String... permissions) {
        ActivityPermissions.requestPermissions(getHost(), permissions, requestCode);
    }
}
