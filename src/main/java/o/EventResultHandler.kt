/*
 * Handles the lookup result for a target event. When the event no longer exists, it falls back to
 * the event list. Otherwise it hands the event and the stored notification details to the app
 * event queue. If a different event is currently active, it also navigates to sync for the new
 * event's actCode.
 */
package o

import common.ServiceLocator
import android.content.Intent
import com.prirero.android.PrireRoActivity
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.eventlist.EventListFragment
import com.prirero.android.fragments.sync.SyncFragment
import com.prirero.android.models.AppScriptInfo
import timber.log.Timber

class EventResultHandler(private val activity: PrireRoActivity,
                                  private val eventId: String,
                                  private val eventCode: String,
                                  private val isOpen: Boolean,
                                  private val isReadOnly: Boolean,
                                  private val intent: Intent,
                                  private val appScriptInfo: AppScriptInfo?,
                                  private val isRefreshing: Boolean,
                                  private val pendingItems: ArrayList<String>?) : (PrireRoEvent?) -> Unit {

    override fun invoke(event: PrireRoEvent?) {
        if (event == null) {
            Timber.w("Target event no longer exists: $eventId/$eventCode")

            val directions = EventListFragment.eventListDirection()
            activity.navController.navigate(directions.actionId, directions.arguments, null, null)
            // Returning here keeps a null event away from the queue and from the sync check.
            return
        }
        ServiceLocator.appEventQueue().dispatch(event) {
            PrireRoActivity.handleNotificationAction(isOpen, isReadOnly, intent, appScriptInfo, isRefreshing, pendingItems, it)
        }
        // Nothing happens when no event is active or the same event is already active; the
        // comparison uses the event's equals.
        if (ServiceLocator.activeEventHolder().activeEvent != null
                && event != ServiceLocator.activeEventHolder().activeEvent) {

            val directions = SyncFragment.syncFragmentDirections(event.actCode, null, null)
            activity.navController.navigate(directions.actionId, directions.arguments, null, null)
        }

    }
}
