package o

import com.prirero.android.services.gcm.content.NotificationContent

/**
 * The constructor is protected, so only subclasses supply the typed notification content.
 */
abstract class BaseNotificationHandler<D : NotificationContent.NotificationData> protected constructor(val notificationContent: NotificationContent<D>) : NotificationHandler()
