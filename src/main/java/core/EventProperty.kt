/*
 * Holds tracking properties (environment, event id, participant id, brand), filled from the active
 * session at construction and replaceable through the update methods. InsertTransaction writes one
 * event into the SQLite store. It checks the database size against the configured limit, then
 * finds or creates the context row and writes the event row. It splits large payloads into chunk
 * rows and adds one row per metadata entry, returning the new event id.
 */
package core

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.util.Base64

import common.AppComponents
import o.DatabaseAccess
import o.DatabaseLockHandler
import o.EventStore
import o.EventContext as BackendContext
import o.EventDataImpl

import kotlin.math.ceil

open class EventProperty : EventPropertySource {
    private lateinit var environment: String

    final override fun environment() = environment

    private lateinit var eventId: String

    final override fun eventId() = eventId

    final override fun updateEventId(eventId: String) {
        this.eventId = eventId
    }

    private lateinit var participantId: String

    final override fun participantId() = participantId

    final override fun updateParticipantId(participantId: String) {
        this.participantId = participantId
    }

    lateinit var brand: String

    final override fun brand() = brand

    final override fun updateBrand(brand: String) {
        this.brand = brand
    }

    /**
     * One try guards all assignments: an exception is logged and stops the block, leaving later
     * lateinit fields unset, so their getters throw when read.
     */
    init {
        try {
            environment = "android"

            // With no active event the id is empty; the event is read a second time and asserted
            // with !!, which throws into the catch if it became null between reads.
            eventId = if (AppComponents.sessionManager().activeEvent != null) {
                val event =
                    AppComponents.sessionManager().activeEvent
                event!!
                event.eid
            } else {
                ""
            }

            participantId = if (AppComponents.sessionManager().activeEvent != null) {
                val event =
                    AppComponents.sessionManager().activeEvent
                event!!
                // Prefers mixPanelPID and falls back to pid when it is empty.
                event.mixPanelPID.ifEmpty {
                    event.pid
                }
            } else {
                ""
            }

            brand = BrandStore.Holder.getInstance().brandName()
        } catch (e: Exception) {
            AppLog.Delegate.log("EventProperty constructor: $e")
        }
    }

    /**
     * [EventStore] function that inserts an event into an SQLite database.
     */
    class InsertTransaction(
        private val info: EventStore,
        private val group: BackendContext,
        private val event: EventDataImpl) : EventStore.Mapper {

        /**
         * @param db database to be used to run the SQL statements.
         *
         * @return the id of the inserted event, or -1 if the database is full.
         */
        override fun apply(db: Any?): Any {
            // Smart-casts db so the inserts below are typed; any other object throws
            // ClassCastException.
            db as SQLiteDatabase
            // The size is page_count × page_size, queried on the database that info produces
            // rather than on db; e.g. 2,000 pages of 4,096 bytes give 8,192,000 bytes.
            val pageCount =
                (info.produce(DatabaseAccess.Producer(info.databaseProvider), DatabaseLockHandler.instance) as SQLiteDatabase)
                    .compileStatement("PRAGMA page_count")
                    .simpleQueryForLong()
            val pageSize =
                (info.produce(DatabaseAccess.Producer(info.databaseProvider), DatabaseLockHandler.instance) as SQLiteDatabase)
                    .compileStatement("PRAGMA page_size")
                    .simpleQueryForLong()
            val maxStorageSize = info.config.maxStorageSizeInBytes()
            val backendUnsupportedEventId: Long = -1
            // At or above the limit nothing is written and -1 is returned.
            if (pageCount * pageSize >= maxStorageSize) return backendUnsupportedEventId

            // Reuse the stored context row or insert a new one
            val contextId =
                EventStore.findContextId(db, group)?.toLong() ?: db.insert(
                    "transport_contexts",
                    null,
                    ContentValues().apply {
                        put("backend_name", group.backendName)
                        put("priority", group.priority)
                        put("next_request_ms", 0)
                        if (group.extras != null) {
                            // Extras are stored as Base64 text with flag 0 (DEFAULT); when extras
                            // is null the column is left out.
                            put("extras", Base64.encodeToString(group.extras, 0))
                        }
                    }
                )

            val maxBlobByteSizePerRow: Int = info.config.maxBlobByteSizePerRow()
            val payloadBytes = event.payload!!.bytes
            // A payload exactly maxBlobByteSizePerRow bytes long still stays inline.
            val isInline: Boolean = payloadBytes.size <= maxBlobByteSizePerRow
            val eventInsertValues = ContentValues().apply {
                put("context_id", contextId)
                put("transport_name", event.name)
                put("timestamp_ms", event.timestamp)
                put("uptime_ms", event.uptime)
                put("payload_encoding", event.payload.encoding.name)
                put("code", event.code)
                put("num_attempts", 0)
                put("inline", isInline)
                // Chunked events keep an empty blob here, and their bytes go to event_payloads.
                put("payload", if (isInline) payloadBytes else ByteArray(0))
            }

            val eventId = db.insert("events", null, eventInsertValues)

            // Payloads larger than one row are stored in chunks
            if (!isInline) {
                // E.g. 2,500 bytes with a 1,000-byte limit give 3 chunks: sequence 1 holds bytes
                // 0–999, 2 holds 1,000–1,999, and 3 holds 2,000–2,499, because the end index is
                // clamped to the payload size.
                val numberOfPayloads = ceil(payloadBytes.size.toDouble() / maxBlobByteSizePerRow).toInt()
                // Exclusive bound for the 1-based loop, so sequence numbers run from 1 to
                // numberOfPayloads.
                val payloadsMaxIndex = numberOfPayloads + 1
                for (payloadsIndex in 1 until payloadsMaxIndex) {
                    val byteStartIndex = (payloadsIndex - 1) * maxBlobByteSizePerRow
                    val byteEndIndex = minOf(payloadsIndex * maxBlobByteSizePerRow, payloadBytes.size)
                    val thisPayload = payloadBytes.copyOfRange(byteStartIndex, byteEndIndex)
                    val eventPayload = ContentValues()
                    eventPayload.put("event_id", eventId)
                    eventPayload.put("sequence_num", payloadsIndex)
                    eventPayload.put("bytes", thisPayload)
                    db.insert("event_payloads", null, eventPayload)
                }
            }
            // Writes one event_metadata row per entry, each tied to the new event id.
            for ((name, value) in event.metadata) {
                val eventItems = ContentValues().apply {
                    put("event_id", eventId)
                    put("name", name)
                    put("value", value)
                }
                db.insert("event_metadata", null, eventItems)
            }
            return eventId
        }
    }
}
