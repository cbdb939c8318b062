/*
 * Deletes the given event from the local database through appDao, with no network call.
 */
package o

import app.EventRepository
import com.prirero.android.domain.data.model.PrireRoEvent

suspend fun EventRepository.removeEvent(event: PrireRoEvent) {
    database.appDao().deleteEvent(event)
}
