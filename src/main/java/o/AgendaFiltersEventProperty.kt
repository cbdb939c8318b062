/*
 * Analytics property for agenda filters, with a helper that opens a database transaction.
 */
package o

import android.database.sqlite.SQLiteDatabase
import o.TimedPayload as BaseEventProperty

data class AgendaFiltersEventProperty private constructor(
    @JvmField val listId: String,
    @JvmField var hasBeenApplied: Boolean?,
    @JvmField var filters: String?,
    @JvmField var query: String?
) : BaseEventProperty() {

    /**
     * Only listId is set here; the other three fields stay null until they are assigned.
     */
    constructor(listId: String) : this(listId, null, null, null)

    class TransactionStarter(private val database: SQLiteDatabase) :
        EventStore.Producer {
        // Starts a transaction and returns null, so the caller must end it.
        override fun produce(): Any? {
            database.beginTransaction()
            return null
        }
    }
}
