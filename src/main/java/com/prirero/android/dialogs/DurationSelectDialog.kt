/*
 * Shows a titled list of meeting duration options and reports the tapped one. The caller must set
 * the adapter before the dialog is created and the listener before an item is tapped. A tap reads
 * the option's "duration" and "title" values, converts them to Int and String, passes them to the
 * listener and dismisses. Both references are cleared when the view is destroyed.
 */
package com.prirero.android.dialogs

import android.app.Dialog
import android.os.Bundle
import android.widget.ArrayAdapter
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.prirero.android.helpers.CouchTyper
import com.prirero.android.modules.meeting.NewMeetingNavUi
import common.ServiceLocator
import o.Translator

class DurationSelectDialog(
    val trHelper: Translator = ServiceLocator.translator()
) : DialogFragment() {

    private var _durationsAdapter: ArrayAdapter<NewMeetingNavUi.DurationOption>? = null
    /**
     * The !! getter throws NullPointerException when the field is unset, either before
     * setDurationsAdapter or after onDestroyView; the listener getter at the next property behaves
     * the same way.
     */
    private val durationsAdapter: ArrayAdapter<NewMeetingNavUi.DurationOption> get() = _durationsAdapter!!

    private var _durationSelectDialogListener: OnDurationSelectedListener? = null
    private val durationSelectDialogListener: OnDurationSelectedListener get() = _durationSelectDialogListener!!

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // activity!! throws if the fragment is not attached to an activity.
        val dialog = MaterialAlertDialogBuilder(activity!!)
            .setTitle(trHelper.find("newmeeting_nav.select_duration"))
            .setCancelable(true)
            .setAdapter(durationsAdapter) { _, position ->
                val tmpItem = durationsAdapter.getItem(position)!!
                // Calls onDurationSelected with the converted values, then dismiss closes the
                // dialog after the listener returns.
                durationSelectDialogListener.onDurationSelected(
                    CouchTyper.toInt(tmpItem.values["duration"]),
                    CouchTyper.toString(tmpItem.values["title"])
                )
                dismiss()
            }
            .create()
        return dialog
    }

    fun setDurationsAdapter(durationsAdapter: ArrayAdapter<NewMeetingNavUi.DurationOption>) {
        this._durationsAdapter = durationsAdapter
    }

    fun setDurationSelectDialogListener(durationSelectDialogListener: OnDurationSelectedListener?) {
        this._durationSelectDialogListener = durationSelectDialogListener
    }

    interface OnDurationSelectedListener {
        fun onDurationSelected(duration: Int, durationText: String)
    }

    override fun onDestroyView() {
        // After this runs, a recreated dialog needs both setters to be called again, or
        // onCreateDialog and item taps will throw.
        _durationsAdapter = null
        _durationSelectDialogListener = null
        super.onDestroyView()
    }
}
