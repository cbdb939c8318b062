// Stand-in for the PDF library's internals (not served): the headless fragment that asks for
// permissions and tells the callback whether all were granted.
package com.pspdfkit.framework

import android.content.pm.PackageManager
import androidx.fragment.app.Fragment

internal class PermissionRequestFragment : Fragment() {
    var callback: Function1<Boolean, Unit>? = null
    var permissions: Array<String> = emptyArray()
    var rationaleMessageId: Int = 0
    var isPendingRequest: Boolean = false

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        isPendingRequest = false
        callback?.invoke(grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED })
    }
}
