package o

import com.prirero.android.services.gcm.content.NotificationContent
import common.ServiceLocator
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * The constructor is protected, so only subclasses supply the typed notification content.
 */
abstract class BaseNotificationHandler<D : NotificationContent.NotificationData> protected constructor(val notificationContent: NotificationContent<D>) : NotificationHandler() {
    /** The scope that a handler's work runs in: the application's, so it outlives the message. */
    fun scope(): CoroutineScope = ServiceLocator.appScope

    /** The dispatcher of a handler's reads and requests. */
    fun dispatcher(): CoroutineDispatcher = Dispatchers.IO
}
