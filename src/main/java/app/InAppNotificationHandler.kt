/*
 * Turns an in-app notification's content into a local broadcast: handle reads the notification
 * name and payload and sends them as an InAppNotificationIntent through the app's local broadcast
 * manager.
 */
package app

import android.content.Intent

import com.prirero.android.appreload.intents.InAppNotificationIntent
import com.prirero.android.services.gcm.content.InAppNotificationContent
import common.ServiceLocator as AppServices
import o.BaseNotificationHandler

class InAppNotificationHandler : BaseNotificationHandler<InAppNotificationContent.InAppNotificationData> {

    constructor(notificationContent: InAppNotificationContent) : super(notificationContent) {}

    override fun handle() {
        val data = this.notificationContent.data
        // The payload is cast to HashMap, so any other map type throws ClassCastException here.
        AppServices.localBroadcastManager().sendBroadcast(InAppNotificationIntent(data.notificationName, data.notificationData as HashMap<String, Any>) as Intent)
    }
}
