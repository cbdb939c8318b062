/*
 * Handles a notification of unknown type by logging, as an error, the bundle's text, which is
 * captured when the handler is built.
 */
package o

import android.os.Bundle
import common.logError

class UnknownNotification private constructor(
    notificationBundle: Bundle,
    private val notification: String
) : NotificationHandler() {

    constructor(notificationBundle: Bundle) : this(
        notificationBundle,
        notificationBundle.toString()
    )

    override fun handle() {
        logError("Unknown notification type. GCM data: $notification")
    }
}
