package common

import com.prirero.android.PrireRoActivity
import com.prirero.android.eventlist.EventListFragment

/**
 * Runs once an invitation link's account is stored: the event list shows, where the account's
 * invitations are listed.
 */
class InvitationCallback(
    private val activity: PrireRoActivity,
    private val email: String
) : () -> Unit {

    override fun invoke() {
        Logger.log("PrireRoActivity", "Invitation accepted for $email")
        val directions = EventListFragment.eventListDirection(false)
        activity.navController.navigate(directions.actionId, directions.arguments)
    }
}
