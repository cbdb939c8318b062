package com.pspdfkit.framework

import android.content.Context

/**
 * Checks the app's permissions: whether one is granted now, and whether the app declares it.
 */
internal interface FeatureChecker {

    fun isFeatureEnabled(permission: String): Boolean

    fun isFeatureSupported(requiredPermission: String): Boolean

    /** Makes the checker for a context. */
    fun interface Factory {
        fun create(context: Context): FeatureChecker
    }

    companion object {
        val factory: Factory = Factory { context -> ContextPermissionChecker(context) }
    }
}
