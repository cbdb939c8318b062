package o

import common.ServiceLocator
import android.os.Bundle
import androidx.room.withTransaction
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.helpers.NotificationHelper
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.services.gcm.content.LiveAppScriptContent
import com.prirero.android.utils.ObjectMapperFactory
import java.util.Arrays
import kotlinx.coroutines.launch

/**
 * Handles a live app-script push: runs the script now if its event is already active, otherwise
 * stores it, notifies the user and waits for the event to become active.
 */
class PushHandler(notificationContent: LiveAppScriptContent) :
    BasePushHandler<LiveAppScriptContent.LiveAppScriptsData>(notificationContent) {

    override fun handle() {
        val helper = NotificationHelper.getInstance()

        if (content.data == null) {
            Log.e("Got app scripts push without the data: $content")
            return
        }

        val eid = content.eventId
        val pid = content.personId
        val messageInfo = content.data?.getNonActiveEventMessage()
        val appScript = content.data?.getAppScriptInfo()
        // All four values are required; if any is missing, nothing is run, stored or shown.
        if (eid == null || pid == null || appScript == null || messageInfo == null) {
            Log.e("Malformed push app scripts data: $content")
            return
        }

        scope().launch(dispatcher()) {
            // Runs the script right away when the target event is already active
            if (AppState.isActive()) {
                // Lead activation is checked only while the app is active; in every other case the
                // script is stored.
                val isLeadActivated = ServiceLocator.eventsRepository().isEventLeadActivated(eid, pid)
                if (isLeadActivated) {
                    NotificationHelper.executeAppScript(appScript, null, null)
                    return@launch
                }
            }

            // Otherwise the script is kept until the event becomes active and the user is notified
            val event = eventStore.database.withTransaction { eventStore.findEvent(eid, pid) }
                ?: throw RuntimeException("No event found for given eid/pid: $eid/$pid")
            // The script is stored before the callback is registered, so runStoredScript finds it
            // when the event becomes active. A later push for the same event overwrites it.
            storeScript(event, appScript)
            val notification = NotificationHelper.getEventNotificationBuilder(
                NotificationHelper.Priority.HIGH,
                messageInfo.getTitle(),
                messageInfo.getBody(),
                Bundle().apply {
                    putString("event_id", content.eventId)
                    putString("person_id", content.personId)
                    putBoolean("live_interactivity", true)
                }
            ).build()

            // ScriptEventCallback cancels with the same hash of eventId then personId; both sides
            // must keep the same order to hit the same id.
            NotificationHelper.showNotification(Arrays.hashCode(arrayOf(content.eventId, content.personId)), notification)

            ServiceLocator.eventsRepository().registerScriptEventCallback(event, ScriptEventCallback(helper, content))
        }
    }

    companion object {

        /** Runs the script stored for the given event, if any, and removes it. */
        @JvmStatic
        fun runStoredScript(event: PrireRoEvent) {
            val prefs = ServiceLocator.sharedPreferences("legal_encrypted_shared_prefs")
            // This key and prefs name must match storeScript.
            val value = prefs.getString(event.getAppEIDPID(), null)
            if (value != null) {
                val mapper = ObjectMapperFactory.getObjectMapper()
                val script = mapper.readValue<AppScriptInfo>(value, object : TypeReference<AppScriptInfo>() {})
                ServiceLocator.appScriptsExecutor().executeAppScript(script)
                // The entry is removed only after the script runs; if reading or running throws,
                // the entry stays.
                val edit = prefs.edit()
                edit.remove(event.getAppEIDPID())
                edit.apply()
            }
        }

        private fun storeScript(event: PrireRoEvent, script: AppScriptInfo) {
            val mapper = ObjectMapperFactory.getObjectMapper()
            val value = mapper.writeValueAsString(script)
            val prefs = ServiceLocator.sharedPreferences("legal_encrypted_shared_prefs")
            val edit = prefs.edit()
            edit.putString(event.getAppEIDPID(), value)
            edit.apply()
        }
    }
}
