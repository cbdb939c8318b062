/*
 * Handles incoming Firebase Cloud Messaging data messages and token refreshes. A message's data
 * map is copied into a Bundle. If the bundle has a json_content entry, the parsed content's
 * notification type picks the handler; otherwise NotificationDispatcher gets the whole bundle. The
 * chosen handler's handle() then runs.
 */
package o

import android.os.Bundle
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import app.DisplayMessageHandler
import app.InAppNotificationHandler
import app.MainApplication
import com.prirero.android.models.DeviceStatus
import com.prirero.android.services.gcm.NotificationType
import com.prirero.android.services.gcm.content.DisplayMessageContent
import com.prirero.android.services.gcm.content.EventRemovalContent
import com.prirero.android.services.gcm.content.InAppNotificationContent
import com.prirero.android.services.gcm.content.LiveAppScriptContent

class FcmMessagingService : FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        AppLogger.logMessage("FCM message received ${remoteMessage.data}")

        // Messages with no data entries are only logged, and no handler is built.
        if (remoteMessage.data.isEmpty()) return

        val bundle = Bundle().apply {
            remoteMessage.data.forEach {
                putString(it.key, it.value)
            }
        }

        // Messages with "json_content" are handled by their notification type, others from the plain bundle
        val jsonContent = bundle.getString("json_content")
        val handler = if (jsonContent != null) {
            // Each branch casts the parsed content to the content class paired with its type; a
            // type with no branch falls back to UnknownNotification with the raw bundle.
            NotificationHandler.parseContent(jsonContent).run {
                when (notificationType) {
                    NotificationType.EVEN_REMOVAL -> EventRemovalHandler(this as EventRemovalContent)
                    NotificationType.LIVE_APP_SCRIPT -> PushHandler(this as LiveAppScriptContent)
                    NotificationType.DISPLAY_NOTIFICATION -> DisplayMessageHandler(this as DisplayMessageContent)
                    NotificationType.IN_APP_NOTIFICATION -> InAppNotificationHandler(this as InAppNotificationContent)
                    else -> UnknownNotification(bundle)
                }
            }
        } else {
            NotificationDispatcher(bundle)
        }
        handler.handle()
    }

    override fun onNewToken(newToken: String) { super.onNewToken(newToken).also {
            // super runs first; then the token is stored on the application instance before the
            // device status document is updated and the receipt is logged.
            MainApplication.instance.fcmToken = newToken

            DeviceStatus.updateDeviceStatusDocument()

            AppLogger.logMessage("FCM token received")
        }
    }
}
