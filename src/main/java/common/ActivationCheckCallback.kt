package common

import androidx.navigation.NavDirections
import com.prirero.android.PrireRoActivity
import com.prirero.android.activation.ActivationViewModel
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.eventlist.EventListFragment
import com.prirero.android.fragments.sync.SyncFragment
import com.prirero.android.fragments.sync.data.SyncParams
import com.prirero.gocab17.R

/**
 * The start's choice of the first screen, once the stored events are read: the active event's
 * sync (which opens its home); else the event list when events are stored; else the public app's
 * own activation when its login configuration offers one; else the landing (activation). A link
 * that the start handled first (act, invite, password-reset) has already left the splash: its
 * screen stays.
 */
class ActivationCheckCallback(
    private val activity: PrireRoActivity,
    private val viewModel: ActivationViewModel
) : (PrireRoEvent?, Boolean) -> Unit {

    override fun invoke(activeEvent: PrireRoEvent?, hasEvents: Boolean) {
        if (activity.navController.currentDestination?.id != R.id.fragment_splash) return
        when {
            activeEvent != null -> navigate(syncDirections(activeEvent.actCode))
            hasEvents -> navigate(EventListFragment.eventListDirection(false))
            else -> viewModel.publicAppActivation.value.observe(activity) { state ->
                if (state == ActivationViewModel.ActivationState.ACTIVATE) {
                    navigate(syncDirections(viewModel.activationCode.value ?: ""))
                } else {
                    activity.navController.navigate(R.id.to_fragment_landing)
                }
            }
        }
    }

    private fun syncDirections(code: String): NavDirections =
        SyncFragment.syncFragmentDirections(code, SyncParams.openedFromEventList(false), null)

    private fun navigate(directions: NavDirections) {
        activity.navController.navigate(directions.actionId, directions.arguments)
    }
}
