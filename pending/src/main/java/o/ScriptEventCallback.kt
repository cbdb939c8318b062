package o

import android.app.NotificationManager
import android.content.Context
import app.AppContextStore
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.helpers.NotificationHelper
import com.prirero.android.services.gcm.content.LiveAppScriptContent
import com.prirero.android.services.gcm.content.NotificationContent
import java.util.Arrays

/**
 * When the event becomes active, runs its stored script and cancels the notification posted for
 * it.
 */
internal class ScriptEventCallback(
    private val helper: NotificationHelper,
    private val notificationContent: NotificationContent<LiveAppScriptContent.LiveAppScriptsData>
) : ActiveEventWatcher.OnEventActiveListener {
    /**
     * The id is the same as in PushHandler.handle, so the notification shown there is the one
     * cancelled.
     */
    override fun onEventActive(event: PrireRoEvent) {
        PushHandler.runStoredScript(event)
        ((AppContextStore.getInstance().context.getSystemService(Context.NOTIFICATION_SERVICE)) as NotificationManager)
            .cancel(Arrays.hashCode(arrayOf(notificationContent.eventId, notificationContent.personId)))
    }
}
