package o

import app.EventRepository
import com.prirero.android.domain.data.model.PrireRoEvent

/** Drops a logged-out event's stored row (its lock goes with it), so it leaves the installed-events list. */
suspend fun clearLocalEventData(repository: EventRepository, event: PrireRoEvent) {
    repository.serviceManager.requestById(event.appEIDPID)
}
