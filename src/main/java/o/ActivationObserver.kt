/*
 * Turns activation state changes into navigation: the activate and already-activated states open
 * dialogs through the view model's navigator, and a failed state resets navigation to the landing
 * screen. Any other state, including null, does nothing.
 */
package o

import androidx.lifecycle.Observer
import androidx.navigation.NavOptions
import com.prirero.android.PrireRoActivity
import com.prirero.android.activation.ActivationViewModel
import com.prirero.android.activation.ActivationViewModel.ActivationState
import com.prirero.android.fragments.sync.data.SyncParams
import com.prirero.gocab17.R

class ActivationObserver(
        private val activity: PrireRoActivity,
        private val viewModel: ActivationViewModel) : Observer<ActivationState> {

    override fun onChanged(state: ActivationState?) {
        // Both dialogs get sync params marked as not opened from the event list and not an
        // invitation.
        val fromEventList = SyncParams.openedFromEventList(false).isAnInvitation(false)
        when(state) {
            ActivationState.ACTIVATE ->
                viewModel.navigator.open(activity, ActivateDialog(activity, fromEventList))

            ActivationState.ALREADY_ACTIVATED -> {
                // Dialog texts are looked up by key from the localized strings, using the
                // activity's app context.
                val title = LocalizedStrings.string(activity.appContext, "instantiation.already_activated")
                val message = LocalizedStrings.string(activity.appContext, "instantiation.reopen_activated_event")

                viewModel.navigator.open(activity, AlreadyActivatedDialog(activity, title, message, fromEventList))
            }

            ActivationState.FAILED -> {
                val navOptionsBuilder = NavOptions.Builder()
                // Popping up to the graph root inclusively clears the whole back stack, so Back
                // cannot return to the failed screen.
                navOptionsBuilder.setPopUpTo(R.id.nav_graph, true)
                activity.navController.navigate(R.id.to_fragment_landing, null,
                        navOptionsBuilder.build(), null)
            }

            else -> {}
        }
    }
}
