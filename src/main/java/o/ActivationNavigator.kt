/*
 * Picks where to go after activation. A non-null event opens that event's sync screen. Otherwise,
 * a true isEventListEmpty flag opens the event list. Failing both, it starts observing the view
 * model's activation result. Both navigation branches share the same back-stack clearing.
 */
package o

import androidx.navigation.NavOptions
import com.prirero.android.PrireRoActivity
import com.prirero.android.activation.ActivationViewModel
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.eventlist.EventListFragment
import com.prirero.android.fragments.sync.SyncFragment
import com.prirero.gocab17.R

/**
 * Opens the sync screen of the given event or the event list, clearing the back stack;
 * otherwise waits for the activation result.
 */
class ActivationNavigator(
    private val activity: PrireRoActivity,
    private val viewModel: ActivationViewModel
) : (PrireRoEvent?, Boolean) -> Unit {

    override fun invoke(prireRoEvent: PrireRoEvent?, isEventListEmpty: Boolean) {
        when {
            // The event check comes first, so it wins even when the flag is also true. Its actCode
            // picks the sync target and the other two arguments stay null.
            prireRoEvent != null -> {
                val directions = SyncFragment.syncFragmentDirections(prireRoEvent.actCode, null, null)
                val navOptions = NavOptions.Builder().apply {
                    // Popping up to nav_graph inclusively drops every destination in the graph, so
                    // Back cannot return to the activation screens.
                    setPopUpTo(R.id.nav_graph, true)
                }.build()
                // Navigating by action id and arguments applies navOptions on top of the action's
                // own options.
                activity.navController.navigate(
                    directions.actionId,
                    directions.arguments,
                    navOptions,
                    null
                )
            }
            isEventListEmpty -> {
                val directions = EventListFragment.eventListDirection(false)
                val navOptions = NavOptions.Builder().apply {
                    setPopUpTo(R.id.nav_graph, true)
                }.build()
                activity.navController.navigate(
                    directions.actionId,
                    directions.arguments,
                    navOptions,
                    null
                )
            }

            else -> {
                // The activity is the lifecycle owner, so the observation ends with the activity's
                // lifecycle.
                viewModel.publicAppActivation.value.observe(activity, ActivationObserver(activity, viewModel))
            }
        }
    }
}
