/*
 * Guards two AppOpsManager calls behind an API 23 (M) check and returns a fixed fallback on older
 * releases, where those methods do not exist.
 */
package o;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;

public final class AppOpsCompat {
    public static String permissionToOp(String s) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return AppOpsManager.permissionToOp(s);
        }
        // Before API 23, every permission maps to null.
        return null;
    }

    /**
     * Below API 23 this reports 1 (AppOpsManager.MODE_IGNORED).
     */
    public static int checkProxyOp(Context context, String s, String s2) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.getSystemService(AppOpsManager.class).noteProxyOpNoThrow(s, s2);
        }
        return 1;
    }
}
