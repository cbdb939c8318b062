package o

import com.prirero.android.services.gcm.content.NotificationContent
import com.prirero.android.utils.ObjectMapperFactory

/**
 * A push message's handler: FcmMessagingService makes one for each message and calls handle.
 */
abstract class NotificationHandler {
    abstract fun handle()

    companion object {
        /** The message's "json_content" as its content; its "notification_type" picks the content's class. */
        @JvmStatic
        fun parseContent(json: String): NotificationContent<*> =
            ObjectMapperFactory.getObjectMapper().readValue(json, NotificationContent::class.java)
    }
}
