package shared

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/** Whether the app holds runtime permissions. */
object PermissionUtils {

    /** True when every one of the permissions is granted. */
    @JvmStatic
    fun hasAll(context: Context, vararg permissions: String): Boolean =
        permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
}
