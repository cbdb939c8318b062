/*
 * Event property with an id, plus a mapper that checks whether any stored event belongs to a given
 * context.
 */
package o

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import o.TimedPayload as BaseEventProperty

class EventReader : BaseEventProperty() {
    @JvmField
    var eventId: String? = null

    class EventExistsQuery(
        private val dataSource: EventStore,
        private val group: EventContext
    ) : EventStore.Mapper {
        override fun apply(database: Any?): Any? {
            val contextId =
                EventStore.findContextId(
                    database as SQLiteDatabase,
                    group
                )
            // A context with no stored id can have no events, so the query is skipped.
            if (contextId == null) {
                return false
            }
            val databaseHelper = this.dataSource.databaseProvider
            // With LIMIT 1, moveToNext returns true when at least one matching row exists and
            // false when none does.
            return EventStore.useCursor(
                (this.dataSource.produce(
                    DatabaseAccess.Producer(databaseHelper),
                    DatabaseLockHandler.instance
                ) as SQLiteDatabase)
                    .rawQuery(
                        "SELECT 1 FROM events WHERE context_id = ? LIMIT 1",
                        arrayOf(contextId.toString())
                    ),
                EventStore.Mapper { cursor -> (cursor as Cursor).moveToNext() }
            ) as Boolean
        }
    }
}
