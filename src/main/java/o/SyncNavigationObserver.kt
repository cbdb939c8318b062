/*
 * Navigates the activity to the sync screen whenever the observed value changes. The value is
 * passed as a string together with the stored sync parameters.
 */
package o

import androidx.lifecycle.Observer
import androidx.navigation.NavOptions
import com.prirero.android.PrireRoActivity
import com.prirero.android.fragments.sync.SyncFragment
import com.prirero.android.fragments.sync.data.SyncParams
import com.prirero.gocab17.R

class SyncNavigationObserver(private val activity: PrireRoActivity,
                             private val params: SyncParams) : Observer<Any?> {
    override fun onChanged(syncState: Any?) {
        // A non-String value, including null, makes this cast throw.
        val append = syncState as String
        val navController = activity.navController
        val directions = SyncFragment.syncFragmentDirections(append, params, null)
        // Pop everything up to and including the nav graph before opening the sync screen.
        val builder = NavOptions.Builder()
        builder.setPopUpTo(R.id.nav_graph, true)
        val navOptions = builder.build()
        // Uses the action id and arguments from the generated directions, with no navigator
        // extras.
        navController.navigate(directions.actionId, directions.arguments, navOptions, null)
    }
}
