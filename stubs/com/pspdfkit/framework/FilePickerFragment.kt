// Stand-in for the PDF library's internals (not served): the headless fragment that hands the
// result of a file picker to its callback.
package com.pspdfkit.framework

import android.content.Intent
import androidx.fragment.app.Fragment

class FilePickerFragment : Fragment() {
    private var callback: ((Int, Int, Intent?) -> Unit)? = null

    fun setCallback(callback: (Int, Int, Intent?) -> Unit) {
        this.callback = callback
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        callback?.invoke(requestCode, resultCode, data)
    }
}
