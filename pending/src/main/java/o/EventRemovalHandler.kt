package o

import com.prirero.android.helpers.NotificationHelper
import com.prirero.android.services.gcm.content.EventRemovalContent
import common.ServiceLocator
import kotlinx.coroutines.launch

/**
 * An event-removal push: the event it names (eid and pid) leaves the device, and the message that
 * the push brings for after the removal is shown as a system notification.
 */
class EventRemovalHandler(content: EventRemovalContent) :
    BaseNotificationHandler<EventRemovalContent.EventRemovalData>(content) {

    override fun handle() {
        val repository = ServiceLocator.eventRepository()
        ServiceLocator.appScope.launch(repository.dispatcher) {
            repository.database.appDao().getEvents()
                .filter { it.eid == notificationContent.eventId && it.pid == notificationContent.personId }
                .forEach { repository.removeEvent(it) }
            val message = notificationContent.data?.postRemovalMessage ?: return@launch
            NotificationHelper.prepare().sendNotification(message.title, message, null, notificationContent)
        }
    }
}
