package common

import android.content.Intent
import com.prirero.android.PrireRoActivity
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.AppScriptInfo

/**
 * Runs once a tapped notification's event is read from the stored events: the notification's
 * action (live interactivity, its app script or its urls) is handled for that event.
 */
class NotificationEventCallback(
    private val activity: PrireRoActivity,
    private val eventId: String,
    private val userId: String,
    private val liveInteractivity: Boolean,
    private val hasAppScript: Boolean,
    private val intent: Intent,
    private val appScript: AppScriptInfo?,
    private val hasUrls: Boolean,
    private val urls: ArrayList<String>?
) : (PrireRoEvent?) -> Unit {

    override fun invoke(event: PrireRoEvent?) {
        if (event == null) {
            Logger.log("PrireRoActivity", "No stored event $eventId for $userId")
            return
        }
        PrireRoActivity.handleNotificationAction(liveInteractivity, hasAppScript, intent, appScript, hasUrls, urls, event)
    }
}
