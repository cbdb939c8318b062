/*
 * Provides a base alert dialog whose title and message come from the fragment arguments that
 * showSelf writes. The builder gets the title and message, then subclasses change it through
 * onBuilderConstructed; by default that adds an OK button that does nothing beyond closing the
 * dialog. dialogPrefixName is used both as the log tag and as the prefix of the fragment tag.
 */
package com.prirero.android.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import common.ServiceLocator
import common.Logger
import o.Translator

open class SimpleDialog : DialogFragment() {
    @JvmField
    protected var trHelper: Translator = ServiceLocator.translator()

    @JvmField
    protected val emptyListener = DialogInterface.OnClickListener { _, _ -> }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val dialogBuilder = MaterialAlertDialogBuilder(this.requireActivity())
                .setTitle(this.title)
                .setMessage(getMessage())

        // The hook runs before create, so any buttons or settings a subclass adds are part of the
        // built dialog.
        onBuilderConstructed(dialogBuilder)

        val dialog = dialogBuilder.create()

        return dialog
    }


    protected open fun onBuilderConstructed(dialogBuilder: MaterialAlertDialogBuilder) {
        dialogBuilder.setPositiveButton(this.trHelper.find("general.ok"), emptyListener)
    }

    fun showSelf(fragmentManager: FragmentManager, title: String? = "", message: String? = "") {
        val bundle = Bundle()
        bundle.putString("title", title)
        bundle.putString("message", message)

        this.arguments = bundle
        // The tag is the prefix, an underscore and this instance's hash code, such as
        // simple_dialog_ followed by that number, so two instances shown together get different
        // tags.
        this.show(fragmentManager, "${this.dialogPrefixName}_${this.hashCode()}")
    }

    /**
     * requireArguments throws IllegalStateException when no arguments exist, and that case falls
     * back to an empty string with a warning. getString still returns null when the bundle lacks
     * the key or showSelf was given null.
     */
    fun getMessage(): String? {
        return try {
            requireArguments().getString("message")
        } catch (i: IllegalStateException) {
            Logger.logWarning(dialogPrefixName, "No arguments provided for the message field in the SimpleDialog $this")
            ""
        }
    }

    val title: String?
        get() {
            return try {
                requireArguments().getString("title")
            } catch (i: IllegalStateException) {
                Logger.logWarning(dialogPrefixName, "No arguments provided for the title field in the SimpleDialog $this")
                ""
            }
        }

    override fun onDestroyView() {
        val dialog = dialog
        // clear the dismiss message of a retained dialog
        if (dialog != null && retainInstance) {
            dialog.setDismissMessage(null)
        }

        super.onDestroyView()
    }

    /**
     * Subclasses override this to change both their log tag and their fragment tag prefix.
     */
    open val dialogPrefixName: String get() = "simple_dialog"
}
