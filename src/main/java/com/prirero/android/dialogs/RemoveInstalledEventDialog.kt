/*
 * Asks the user to confirm removing an installed event. Only the OK button acts, passing the event
 * to the view model's removeEventClicked, while Cancel simply closes the dialog. The event is
 * carried in the fragment arguments, so it is available again after the fragment is recreated.
 */
package com.prirero.android.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.prirero.android.R
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.eventlist.EventListViewModel
import common.ServiceLocator

class RemoveInstalledEventDialog() : DialogFragment() {
    // Set by the caller; after a restore the event comes from the arguments and the view model
    // from the host that owns it.
    private var viewModel: EventListViewModel? = null

    constructor(viewModel: EventListViewModel, event: PrireRoEvent) : this() {
        this.viewModel = viewModel
        // The event must be Serializable, because it is stored with putSerializable under the
        // "event" key that onCreateDialog reads back.
        arguments = Bundle().apply { putSerializable("event", event) }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val tHelper = ServiceLocator.translator()
        // ViewModelProvider returns the view model scoped to the parent fragment or, when there is
        // none, to the activity, so the host must hold an EventListViewModel in that scope.
        val viewModel = viewModel ?: ViewModelProvider(parentFragment ?: requireActivity())[EventListViewModel::class.java]
        // requireArguments throws IllegalStateException when no arguments were set, and the cast
        // fails if "event" is missing or holds another type.
        val event = requireArguments().getSerializable("event") as PrireRoEvent

        val builder = MaterialAlertDialogBuilder(requireActivity())
                .setCancelable(true)
                .setPositiveButton(tHelper.find("general.ok")) { _, _ ->
                    viewModel.removeEventClicked(event)
                }
                .setNegativeButton(tHelper.find("general.cancel"), null)
                .setTitle(tHelper.find("eventslist.alertdeletion.title"))
                .setMessage(tHelper.find("eventslist.alertdeletion.message"))
                .setIcon(R.drawable.alert)
        return builder.create()
    }
}
