package com.pspdfkit.framework

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/**
 * Wrapper around PackageManager permission checking.
 */
internal class ContextPermissionChecker(context: Context) : FeatureChecker {

    // Always use application context to avoid leaks.
    private val context: Context = context.applicationContext

    /**
     * Check if the specified permission is enabled for the current app.
     *
     *
     * Preferably use this call whenever checking for a permission as this allows for runtime permissions (Android 6+ devices).
     *
     * @param permission The permission to check.
     * @return If the permission is enabled for the current app.
     */
    override fun isFeatureEnabled(permission: String): Boolean {
        // Only PERMISSION_GRANTED counts. A denied permission, or any other result, gives false.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Check a permission is part of the project permissions.
     * This is used for permission checks with dangerous level.
     *
     *
     * For runtime permissions use [isFeatureEnabled]
     *
     * @param requiredPermission The permission to check.
     * @return If the permission is part of the app's project permissions.
     */
    override fun isFeatureSupported(requiredPermission: String): Boolean {
        return try {
            // GET_PERMISSIONS is needed here, or requestedPermissions is not filled in.
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS)

            // A null array means the app declares no permissions, so nothing can match.
            if (packageInfo.requestedPermissions == null) {
                return false
            }

            for (permission in packageInfo.requestedPermissions) {
                if (permission == requiredPermission) {
                    return true
                }
            }
            false
        } catch (e: PackageManager.NameNotFoundException) {
            // If the app's own package cannot be found, the permission is reported as unsupported.
            false
        }
    }
}
