/*
 * Resets navigation to the event list, passing the new account name under the new_account
 * argument.
 */
package o

import androidx.navigation.NavOptions
import com.prirero.android.PrireRoActivity
import com.prirero.android.eventlist.EventListFragment
import com.prirero.gocab17.R

class NewAccountNavigator(private val activity: PrireRoActivity,
                                  private val accountName: String) : () -> Any? {

    override fun invoke(): Any? {
        val directions = EventListFragment.eventListDirection(false)
        directions.arguments.putString("new_account", accountName)
        val navOptionsBuilder = NavOptions.Builder()
        // An inclusive pop to the graph root empties the back stack before the event list opens.
        navOptionsBuilder.setPopUpTo(R.id.nav_graph, true)
        activity.navController.navigate(
                directions.actionId,
                directions.arguments,
                navOptionsBuilder.build(), null)
        return null
    }
}
