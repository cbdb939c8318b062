package o

import androidx.room.withTransaction
import common.ServiceLocator as AppServices

internal class PendingEventsSync {
    suspend fun run() {
        // A null map is treated as empty; events are matched on stored values, not on keys.
        val pending: Map<String, Any?> = PushTokenManager.store.retryPrefs.all ?: HashMap()
        val repository = AppServices.eventRepository()
        repository.database.withTransaction { repository.database.appDao().getEvents() }
            .filter { pending.containsValue(it.eid) }
            .forEach { PushTokenManager.registerForEvent(it) }
    }
}
