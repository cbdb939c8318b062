package o

import android.os.Bundle
import androidx.navigation.NavDirections
import androidx.navigation.NavGraph
import androidx.navigation.NavigatorProvider
import androidx.navigation.fragment.FragmentNavigator
import com.prirero.android.NavDirectionsType
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.gocab17.R

/**
 * Puts nav docs' fragments into the navigation graph: the home destination and the bottom bar's
 * tab destinations are placeholders until the event's documents name their types. Also restores
 * them when the activity is recreated.
 */
object NavGraphHelper {

    /**
     * Replaces the destination under destinationId by one that shows the nav type's fragment.
     */
    @JvmStatic
    fun setup(navigatorProvider: NavigatorProvider, graph: NavGraph, navType: NavDirectionsType, destinationId: Int) {
        graph.findNode(destinationId)?.let { graph.remove(it) }
        val destination = navigatorProvider.getNavigator(FragmentNavigator::class.java).createDestination()
        destination.id = destinationId
        destination.className = navType.fragmentName
        graph.addDestination(destination)
    }

    /**
     * The home destination shows the nav doc's type.
     */
    @JvmStatic
    fun addNavDocDestinations(navigatorProvider: NavigatorProvider, graph: NavGraph, navDoc: NavDoc) {
        setup(navigatorProvider, graph, navDoc.navType, R.id.fragment_home)
    }

    /**
     * To the home destination, with the nav doc and no back button.
     */
    class HomeDirections(private val navDoc: NavDoc) : NavDirections {
        override fun getActionId(): Int = R.id.to_fragment_home

        override fun getArguments(): Bundle = Bundle().apply {
            putSerializable("nav_doc", navDoc)
            putBoolean("show_nav_back", false)
        }
    }
}
