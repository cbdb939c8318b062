package o

import androidx.room.withTransaction

internal class PendingEventsSync {
    suspend fun run() {
        // A null map is treated as empty; events are matched on stored values, not on keys.
        val pending: Map<String, Any?> = PushTokenManager.store.pending.all ?: HashMap()
        val repository = AppServices.repository
        repository.database.withTransaction { repository.getEvents() }
            .filter { pending.containsValue(it.eid) }
            .forEach { PushTokenManager.registerForEvent(it) }
    }
}
