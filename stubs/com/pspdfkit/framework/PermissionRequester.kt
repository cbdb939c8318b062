// Stand-in for the PDF library's internals (not served): asks for permissions, answering through
// the callback.
package com.pspdfkit.framework

import android.content.Context
import androidx.fragment.app.FragmentManager

internal interface PermissionRequester {
    fun request(context: Context, fragmentManager: FragmentManager, permissionProvider: FeatureChecker, callback: Function1<Boolean, Unit>)
}
