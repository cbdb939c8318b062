/*
 * Checks runtime permissions, and as a Consumer forwards a held state to observers. hasPermissions
 * is static and separate from the consumer role.
 */
package o;

import android.content.Context;
import android.os.Build;
import androidx.core.content.ContextCompat;

public final class PermissionChecker implements CallbackInterfaces.Consumer {
    private StateHolder margin;

    public PermissionChecker(StateHolder stateHolder) {
        this.margin = stateHolder;
    }

    public PermissionChecker() {
    }

    /**
     * Below API 23 returns true with no checks, before the null-context check. Otherwise each
     * permission must be granted; an empty array returns true.
     */
    public static boolean hasPermissions(Context context, String ... permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if (context == null) {
            throw new IllegalArgumentException("Can't check permissions for null context");
        }
        int length = permissions.length;
        int i = 0;
        while (i < length) {
            String permission = permissions[i];
            // Zero is PackageManager.PERMISSION_GRANTED; the first denied permission ends the loop
            // with false.
            if (ContextCompat.checkSelfPermission(context, permission) != 0) {
                return false;
            }
            ++i;
        }
        return true;
    }

    /**
     * Casts the argument to an Observer and reports the state read from the holder at call time.
     */
    @Override
    public final void accept(Object object) {
        ((StateObservers.Observer)object).onStateChanged(this.margin.state);
    }

    public static interface ContextMarker {
    }

    public static interface PermissionHolder
            extends CallbackRegistry.Callback {
    }
}
