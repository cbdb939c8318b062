package common

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.prirero.android.PrireRoActivity

/**
 * Follows the main activity's destinations: the root screens (splash, sync, event list) show no up
 * button. The bottom bar follows them in o.BottomNavDestinationListener.
 */
class DestinationChangedListener(
    private val activity: PrireRoActivity
) : NavController.OnDestinationChangedListener {

    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(destination.id !in activity.rootFragmentIds)
    }
}
