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
import app.AppLifecycleManager
import common.logError

/**
 * Handles a live app-script push: runs the script now if its event is already active, otherwise
 * stores it, notifies the user and waits for the event to become active.
 */
class PushHandler(notificationContent: LiveAppScriptContent) :
    BaseNotificationHandler<LiveAppScriptContent.LiveAppScriptsData>(notificationContent) {

    override fun handle() {
        val helper = NotificationHelper.prepare()

        if (notificationContent.data == null) {
            logError("Got app scripts push without the data: $notificationContent")
            return
        }

        val eid = notificationContent.eventId
        val pid = notificationContent.personId
        val messageInfo = notificationContent.data?.getNonActiveEventMessage()
        val appScript = notificationContent.data?.getAppScriptInfo()
        // All four values are required; if any is missing, nothing is run, stored or shown.
        if (eid == null || pid == null || appScript == null || messageInfo == null) {
            logError("Malformed push app scripts data: $notificationContent")
            return
        }

        scope().launch(dispatcher()) {
            // Runs the script right away when the target event is already active
            if (AppLifecycleManager.isInForeground()) {
                // Lead activation is checked only while the app is active; in every other case the
                // script is stored.
                val isLeadActivated = ServiceLocator.eventActivationNotifier().isEventActive(eid, pid)
                if (isLeadActivated) {
                    NotificationHelper.runScript(appScript, null, null)
                    return@launch
                }
            }

            // Otherwise the script is kept until the event becomes active and the user is notified
            val event = ServiceLocator.eventRepository().database.withTransaction { ServiceLocator.eventRepository().database.appDao().getEvent(eid, pid) }
                ?: throw RuntimeException("No event found for given eid/pid: $eid/$pid")
            // The script is stored before the callback is registered, so runStoredScript finds it
            // when the event becomes active. A later push for the same event overwrites it.
            storeScript(event, appScript)
            val notification = NotificationHelper.createBuilder(
                NotificationHelper.Priority.HIGH,
                messageInfo.title,
                messageInfo.body,
                Bundle().apply {
                    putString("event_id", notificationContent.eventId)
                    putString("person_id", notificationContent.personId)
                    putBoolean("live_interactivity", true)
                }
            ).build()

            // ScriptEventCallback cancels with the same hash of eventId then personId; both sides
            // must keep the same order to hit the same id.
            NotificationHelper.showNotification(Arrays.hashCode(arrayOf(notificationContent.eventId, notificationContent.personId)), notification)

            ServiceLocator.eventActivationNotifier().observeEvent(event, ScriptEventCallback(helper, notificationContent))
        }
    }

    companion object {

        /** Runs the script stored for the given event, if any, and removes it. */
        @JvmStatic
        fun runStoredScript(event: PrireRoEvent) {
            val prefs = ServiceLocator.preferences("legal_encrypted_shared_prefs")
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
            val prefs = ServiceLocator.preferences("legal_encrypted_shared_prefs")
            val edit = prefs.edit()
            edit.putString(event.getAppEIDPID(), value)
            edit.apply()
        }
    }
}
