package common

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.utils.ObjectMapperFactory

/**
 * Opens an event's live interactivity from its notification: runs the live app script that a push
 * stored for the event (o.PushHandler keeps it under the event's appEIDPID until the event is
 * active), once, then forgets it.
 */
object LiveInteractivityLauncher {

    @JvmStatic
    fun launch(event: PrireRoEvent?) {
        if (event == null) return
        val prefs = ServiceLocator.preferences("legal_encrypted_shared_prefs")
        val value = prefs.getString(event.appEIDPID, null) ?: return
        val script = ObjectMapperFactory.getObjectMapper().readValue(value, object : TypeReference<AppScriptInfo>() {})
        ServiceLocator.appScriptsExecutor().executeAppScript(script)
        prefs.edit().remove(event.appEIDPID).apply()
    }
}
