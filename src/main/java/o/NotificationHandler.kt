package o

import com.prirero.android.services.gcm.content.NotificationContent

/**
 * A push message's handler: FcmMessagingService makes one for each message and calls handle.
 */
abstract class NotificationHandler {
    abstract fun handle()

    companion object {
        /** The message's "json_content" as its content (unreadable JSON gives UndefinedNotificationContent). */
        @JvmStatic
        fun parseContent(json: String): NotificationContent<*> = ScopedRepository.parse(json)
    }
}
