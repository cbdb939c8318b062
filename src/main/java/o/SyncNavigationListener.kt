/*
 * Dialog click listener that navigates to the sync fragment for the given id and params. Popping
 * up to the navigation graph inclusively before navigating clears the back stack, so the sync
 * screen becomes the only destination on it.
 */
package o

import android.content.DialogInterface
import androidx.navigation.NavOptions
import com.prirero.android.PrireRoActivity
import com.prirero.android.fragments.sync.SyncFragment
import com.prirero.android.fragments.sync.data.SyncParams
import com.prirero.gocab17.R

/**
 * Listener which performs sync navigation.
 */
class SyncNavigationListener(
    private val activity: PrireRoActivity,
    private val syncId: String,
    private val params: SyncParams
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val navController = activity.navController
        val directions = SyncFragment.syncFragmentDirections(syncId, params, null)
        val builder = NavOptions.Builder()
        builder.setPopUpTo(R.id.nav_graph, true)
        val navOptions = builder.build()
        // Passes the action id and arguments from the generated directions together with the pop
        // options.
        navController.navigate(directions.actionId, directions.arguments, navOptions, null)
    }
}
