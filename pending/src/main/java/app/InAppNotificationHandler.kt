package app

import android.content.Intent

import com.prirero.android.appreload.intents.InAppNotificationIntent
import com.prirero.android.services.gcm.content.InAppNotificationContent
import com.prirero.android.services.gcm.content.NotificationContent

class InAppNotificationHandler : NotificationHandler<InAppNotificationContent.InAppNotificationData> {

    constructor(notificationContent: InAppNotificationContent) : super(notificationContent as NotificationContent) {}

    override fun handle() {
        val data = content.data
        // notificationData must be a HashMap, or the cast throws ClassCastException.
        AppServices.intentDispatcher().dispatch(InAppNotificationIntent(data.notificationName, data.notificationData as HashMap<String, Any>) as Intent)
    }
}
