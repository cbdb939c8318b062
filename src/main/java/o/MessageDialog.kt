/*
 * Shows a one-button alert built from its arguments Bundle. show packs the code, translation key
 * and title into the Bundle, and onCreateDialog reads them back, so the dialog can be rebuilt
 * after recreation.
 */
package o

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import common.ServiceLocator

/**
 * A message the user acknowledges: the translation of a key, with the code of the error it tells
 * of.
 */
class MessageDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        // The key's translation followed by the code in brackets: a translation "Network error"
        // with code 503 gives "Network error (503)". A missing code reads as 0.
        val message = ServiceLocator.translator().translate(args.getString(KEY)) + " (" + args.getInt(CODE) + ")"
        return AlertDialog.Builder(requireContext())
            .setTitle(args.getString(TITLE))
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .create()
    }

    companion object {
        private const val CODE = "code"
        private const val KEY = "key"
        private const val TITLE = "title"

        @JvmStatic
        fun show(manager: FragmentManager, code: Int, key: String, title: String?) {
            // The fragment tag includes the code, so dialogs shown for different codes get
            // different tags.
            MessageDialog().apply { arguments = bundleOf(CODE to code, KEY to key, TITLE to title) }
                .show(manager, "message_dialog_$code")
        }
    }
}
