package o

import android.content.DialogInterface
import com.prirero.android.PrireRoActivity
import com.prirero.android.fragments.sync.SyncFragment
import com.prirero.android.fragments.sync.data.SyncParams

/** The "yes" of the sync confirmation dialog: opens the sync of the event with the code. */
class SyncConfirmationListener(
    private val activity: PrireRoActivity,
    private val code: String,
    private val params: SyncParams?
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        activity.navController.navigate(SyncFragment.syncFragmentDirections(code, params, null))
    }
}
