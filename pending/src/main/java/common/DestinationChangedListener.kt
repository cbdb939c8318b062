package common

import android.os.Bundle
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.prirero.android.PrireRoActivity

/**
 * Follows the main activity's destinations: the splash, sync, player and activation screens
 * (its supported fragment ids) show no bottom bar, and the root screens (splash, sync, event list)
 * show no up button.
 */
class DestinationChangedListener(
    private val activity: PrireRoActivity
) : NavController.OnDestinationChangedListener {

    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        activity.bottomNavContainer.visibility =
            if (destination.id in activity.supportedFragmentIds) View.GONE else View.VISIBLE
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(destination.id !in activity.rootFragmentIds)
    }
}
