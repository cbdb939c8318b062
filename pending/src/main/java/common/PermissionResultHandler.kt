package common

import android.content.SharedPreferences
import io.reactivex.functions.Consumer
import o.PermissionHelper
import java.util.HashMap

class PermissionResultHandler(
    private val grantedPermissions: MutableSet<String>,
    private val declinedPermissions: HashMap<Boolean, List<String>>,
    private val preferences: SharedPreferences,
    private val handledPermissions: IntArray,
    private val requestedPermissions: Set<String>,
    private val callback: PermissionHelper.PermissionCallback?
) : Consumer<Any> {
    override fun accept(it: Any) {
        val result = it as PermissionResult
        // Declined names go into the list keyed by !shouldShowRationale. Both lists must already
        // be in the map, or the cast or !! throws.
        if (result.granted) {
            grantedPermissions += result.name
        } else {
            (declinedPermissions[!result.shouldShowRationale]!! as MutableList<String?>) +=
                result.name
        }
        // Per-permission request count, stored under the permission's own name and starting from
        // 0.
        val updatedRequestNumber =
            preferences.getInt(result.name, 0) + 1
        preferences.edit().putInt(result.name, updatedRequestNumber)
            .apply()
        // One-element array used as a shared counter. The callback runs only once every requested
        // permission has reported.
        handledPermissions[0]++

        if (handledPermissions[0] == requestedPermissions.size && callback != null) {
            // Granted only if every requested permission was granted.
            if (grantedPermissions.size == requestedPermissions.size) {
                callback.onGranted()
            } else {
                callback.onDeclined(declinedPermissions)
            }
        }
    }
}
