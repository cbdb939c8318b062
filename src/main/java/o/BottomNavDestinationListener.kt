/*
 * Reacts to navigation destination changes in the activity. On home with an active event, it
 * attaches the bottom navigation fragment once. It then slides the toolbar and bottom navigation
 * in a single transition while it toggles the bottom bar and sets the orientation. Each step reads
 * the activity's layout views and destination id sets.
 */
package o

import common.ServiceLocator
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.transition.Slide
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.prirero.android.PrireRoActivity
import com.prirero.android.bottombar.BottomNavigationNavFragment
import com.prirero.gocab17.R
import support.BackStackTransaction

/**
 * On each destination change: adds the bottom navigation on home, animates the toolbar and
 * bottom navigation, and updates bottom navigation visibility and screen orientation.
 */
class BottomNavDestinationListener(private val activity: PrireRoActivity) : NavController.OnDestinationChangedListener {

    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        DebugLogger.df("Destination change, destination: %1\$s, arguments: %2\$s", destination, arguments)

        val dest = destination.id
        if (R.id.fragment_home == dest) {
            // The fragment lookup keeps the bottom navigation from being added twice when home is
            // reached again.
            if (ServiceLocator.eventStore().activeEvent != null && activity.supportFragmentManager.findFragmentById(R.id.flBottomNavigation) == null) {
                val fragmentManager: FragmentManager = activity.supportFragmentManager
                val transaction = BackStackTransaction(fragmentManager)
                transaction.addOperation(R.id.flBottomNavigation, BottomNavigationNavFragment(),
                        "bottom_navigation", 2)
                transaction.commit()
            }
        }

        val animSlide = Slide().apply {
            addTarget(activity.toolbarId)
        }
        val animAlpha = Slide(80).apply {
            addTarget(activity.bottomNavContainer)
        }
        val animSet = TransitionSet()
        animSet.addTransition(animSlide)
                .addTransition(animAlpha)
                .setDuration(250L)
                .setOrdering(0)

        // A missing bundle or a missing key both yield false, so fullscreen only applies when a
        // destination passes it explicitly.
        val forcedFullscreen = arguments?.getBoolean("fullscreen") ?: false
        // The delayed transition has to start before the visibility change below, otherwise that
        // change would apply without animation.
        TransitionManager.beginDelayedTransition(activity.constraintLayout, animSet)
        // For example, a destination in supportedFragmentIds hides the bar even without the
        // fullscreen flag, and any other destination shows it unless fullscreen is true.
        activity.bottomNavContainer.visibility =
                if (!forcedFullscreen && !activity.supportedFragmentIds.contains(dest)) View.VISIBLE
                else View.GONE

        // Portrait-only destinations are locked to portrait, all others follow the sensor
        activity.requestedOrientation =
                if (activity.portraitDestinations.contains(dest)) ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                else ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
    }
}
