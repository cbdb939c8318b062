// Stand-in for the parts of datatransport's SQLite event store (transport-runtime's
// SQLiteEventStore, EventInternal, EncodedPayload, PersistedEvent) that o.PermissionHelper's row
// reader, o.AgendaFiltersEventProperty's transaction starter, o.EventReader's existence query and
// core.EventProperty's insert step and app.FilterView's events reader use: in the library they are
// package-private or built only inside it, so the app's copy of that reader can't reach them. The
// store opens its database, reads payload rows and hands rows to a Mapper;
// the event types only hold what the reader gives them.
package o

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteDatabaseLockedException
import android.database.sqlite.SQLiteOpenHelper

class EventStore(val databaseProvider: SQLiteOpenHelper, val config: Limits = Limits()) {

    /** Maps a value read from the store (a cursor, a database, an error) to a result. */
    fun interface Mapper {
        fun apply(value: Any?): Any?
    }

    /** Works on the store's database before a call; what it gives back is the caller's. */
    interface Producer {
        fun produce(): Any?
    }

    /** The store's limits (the library's defaults): its database size, the events read at once, the payload bytes kept in one row. */
    class Limits(
        private val maxStorageSizeInBytes: Long = 10L * 1024 * 1024,
        private val batchSize: Int = 200,
        private val maxBlobByteSizePerRow: Int = 80 * 1024
    ) {
        fun maxStorageSizeInBytes() = maxStorageSizeInBytes

        fun batchSize() = batchSize

        fun maxBlobByteSizePerRow() = maxBlobByteSizePerRow
    }

    /** One metadata pair (key, value) of a stored event. */
    class MetadataEntry(val key: String?, val value: String?)

    /** The database that [producer] opens; a locked database goes to [onLocked]. */
    fun produce(producer: DatabaseAccess.Producer, onLocked: Mapper): Any? = try {
        producer.produce()
    } catch (e: SQLiteDatabaseLockedException) {
        onLocked.apply(e)
    }

    companion object {
        /** The encoding of a row that names none. */
        @JvmField
        val defaultEncoding = PayloadEncoding("proto")

        /** [mapper]'s result for [cursor], which is closed afterwards. */
        @JvmStatic
        fun useCursor(cursor: Cursor, mapper: Mapper): Any? = cursor.use { mapper.apply(it) }

        /** The stored row id of [context] (its backend and priority), or null when it has none. */
        /** The metadata rows of [events], by event id (o.PinActivationEvent.CursorGrouper groups them). */
        @JvmStatic
        fun loadDetails(database: SQLiteDatabase, events: List<StoredEvent>): Map<Long, Set<MetadataEntry>> {
            val details = HashMap<Long, MutableSet<MetadataEntry>>()
            if (events.isNotEmpty()) {
                val ids = events.map { it.id.toString() }
                useCursor(
                    database.query(
                        "event_metadata", arrayOf("event_id", "name", "value"),
                        "event_id IN (" + ids.joinToString(",") { "?" } + ")", ids.toTypedArray(), null, null, null
                    ),
                    PinActivationEvent.CursorGrouper(details)
                )
            }
            return details
        }

        /** [events] with each one's metadata from [details] added to what it holds. */
        @JvmStatic
        fun merge(events: MutableList<StoredEvent>, details: Map<Long, Set<MetadataEntry>>): List<StoredEvent> {
            val iterator = events.listIterator()
            while (iterator.hasNext()) {
                val stored = iterator.next()
                val entries = details[stored.id] ?: continue
                val event = stored.event
                val builder = EventDataImpl.Builder()
                    .setName(event.name).setTimestamp(event.timestamp).setUptime(event.uptime)
                event.payload?.let { builder.setPayload(it) }
                event.code?.let { builder.setCode(it) }
                builder.metadata.putAll(event.metadata)
                for (entry in entries) {
                    if (entry.key != null && entry.value != null) builder.metadata[entry.key] = entry.value
                }
                iterator.set(StoredEvent(stored.id, stored.context, builder.build()))
            }
            return events
        }

        @JvmStatic
        fun findContextId(database: SQLiteDatabase, context: EventContext): Long? =
            database.rawQuery(
                "SELECT _id FROM transport_contexts WHERE backend_name = ? and priority = ?",
                arrayOf(context.backendName, context.priority.toString())
            ).use { if (it.moveToNext()) it.getLong(0) else null }
    }
}

/** Opens the store's database for writing. */
object DatabaseAccess {
    class Producer(private val helper: SQLiteOpenHelper) {
        fun produce(): SQLiteDatabase = helper.writableDatabase
    }
}

/** What the store does when its database stays locked: it gives up with an error. */
class DatabaseLockHandler private constructor() : EventStore.Mapper {
    override fun apply(value: Any?): Any? =
        throw IllegalStateException("Timed out while trying to open db.", value as? Throwable)

    companion object {
        @JvmField
        val instance = DatabaseLockHandler()
    }
}

/** Reads payload rows. */
object PayloadReader {
    /** Joins the "bytes" blobs of every row of the cursor, in row order. */
    class Bytes private constructor() : EventStore.Mapper {
        override fun apply(value: Any?): Any? {
            val cursor = value as Cursor
            val parts = ArrayList<ByteArray>()
            while (cursor.moveToNext()) parts.add(cursor.getBlob(0))
            val out = ByteArray(parts.sumOf { it.size })
            var at = 0
            for (part in parts) {
                part.copyInto(out, at)
                at += part.size
            }
            return out
        }

        companion object {
            @JvmField
            val instance = Bytes()
        }
    }
}

/** The backend, priority and extras that stored events are sent under. */
class EventContext(val backendName: String? = null, val priority: Int = 0, val extras: ByteArray? = null)

/** An encoding name of event payloads. */
class PayloadEncoding(val name: String)

/** An event's payload bytes and their encoding. */
class EventPayload(val encoding: PayloadEncoding, val bytes: ByteArray)

/** A stored event: its name, wall and uptime clocks, payload, optional code and metadata. */
class EventDataImpl private constructor(
    val name: String?,
    val timestamp: Long,
    val uptime: Long,
    val payload: EventPayload?,
    val code: Int?,
    val metadata: Map<String, String>
) {
    class Builder {
        var metadata: MutableMap<String, String> = HashMap()
        private var name: String? = null
        private var timestamp = 0L
        private var uptime = 0L
        private var payload: EventPayload? = null
        private var code: Int? = null

        fun setName(name: String?) = apply { this.name = name }
        fun setTimestamp(timestamp: Long) = apply { this.timestamp = timestamp }
        fun setUptime(uptime: Long) = apply { this.uptime = uptime }
        fun setPayload(payload: EventPayload) = apply { this.payload = payload }
        fun setCode(code: Int) = apply { this.code = code }
        fun build() = EventDataImpl(name, timestamp, uptime, payload, code, metadata)
    }
}

/** An event read back from the store under its row id and context. */
class StoredEvent(val id: Long, val context: EventContext?, val event: EventDataImpl)
