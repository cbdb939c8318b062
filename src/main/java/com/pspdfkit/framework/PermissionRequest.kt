/*
 * Reports success to the callback at once when the feature checker enables every permission.
 * Otherwise it shows the system permission request through a tagged PermissionRequestFragment.
 */
package com.pspdfkit.framework

import android.content.Context
import androidx.fragment.app.FragmentManager
import support.BackStackTransaction

/**
 * Asks for a set of permissions.
 */
internal open class PermissionRequest(private val permissions: Array<String>, private val requestCode: Int) : PermissionRequester {
    override fun request(context: Context, fragmentManager: FragmentManager, permissionProvider: FeatureChecker, callback: Function1<Boolean, Unit>) {
        var enabled = true
        for (permission in permissions) {
            // The checker is cast to DefaultFeatureChecker, so any other implementation throws
            // here; the loop stops at the first disabled permission.
            if (!(permissionProvider as DefaultFeatureChecker).isFeatureEnabled(permission)) {
                enabled = false
                break
            }
        }
        if (enabled) {
            // If the permission is already enabled we just notify the callback.
            callback(true)
        } else {
            // An existing fragment with this tag is reused, so repeated requests update one
            // fragment instead of adding another.
            var fragment: PermissionRequestFragment? =
                    fragmentManager.findFragmentByTag("com.pspdfkit.framework.permission.AndroidPermissionDialogHandler.FRAGMENT_TAG") as PermissionRequestFragment?
            if (fragment == null) {
                fragment = PermissionRequestFragment()
            }
            fragment.callback = callback
            fragment.permissions = permissions
            // The request code given to the constructor is stored as the fragment's rationale
            // message id.
            fragment.rationaleMessageId = requestCode

            // Add the fragment to the fragment manager.
            if (!fragment.isAdded) {
                BackStackTransaction(fragmentManager).run {
                    addOperation(0, fragment, "com.pspdfkit.framework.permission.AndroidPermissionDialogHandler.FRAGMENT_TAG", 1)
                    commit()
                }
            }

            // Start the permissions dialog.
            if (!fragment.isPendingRequest) {
                fragment.requestPermissions(fragment.permissions, 9041)
            }
        }
    }
}
