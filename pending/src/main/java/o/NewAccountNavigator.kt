package o

import com.prirero.android.PrireRoActivity
import com.prirero.android.eventlist.EventListFragment
import com.prirero.gocab17.R

class NewAccountNavigator(private val activity: PrireRoActivity,
                                  private val accountName: String) : () -> Any? {

    /**
     * Opens the event list, passing the account name under "new_account". Always returns null.
     */
    override fun invoke(): Any? {
        val directions = EventListFragment.eventListDirection(false)
        // The name must be put into the directions' bundle before the navigate call below reads
        // it.
        directions.AudioAttributesCompatParcelizer().putString("new_account", accountName)
        val navOptionsBuilder = instantiate.IconCompatParcelizer()
        navOptionsBuilder.read = R.id.nav_graph
        navOptionsBuilder.AudioAttributesImplBaseParcelizer = true
        activity.navController.RemoteActionCompatParcelizer(
                directions.read(),
                directions.AudioAttributesCompatParcelizer(),
                navOptionsBuilder.RemoteActionCompatParcelizer(), null)
        return null
    }
}
