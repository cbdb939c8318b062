/*
 * Attaches a single file-picker fragment, found by a fixed tag or newly created, and points it at
 * the given callback. The callback is set on every call, so the latest caller receives the
 * results, and the fragment is committed only when it is not yet added, so repeated calls do not
 * add a second one.
 */
package com.pspdfkit.framework

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import support.BackStackTransaction
import support.Transaction

class FilePickerAttacher {

    fun attachFilePicker(fragmentManager: FragmentManager, callback: (Int, Int, Intent?) -> Unit): Fragment {
        var fragment = fragmentManager.findFragmentByTag(FRAGMENT_TAG)
        if (fragment == null) {
            fragment = FilePickerFragment()
        }
        (fragment as FilePickerFragment).setCallback(callback)
        if (!fragment.isAdded) {
            val arrow: Transaction = BackStackTransaction(fragmentManager)
            arrow.addOperation(0, fragment, FRAGMENT_TAG, 1)
            arrow.commit()
        }
        return fragment
    }

    private companion object {
        const val FRAGMENT_TAG = "com.pspdfkit.framework.document.editor.DefaultFilePickerHandler.FRAGMENT_TAG"
    }
}
