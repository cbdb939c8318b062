/*
 * Inserts or replaces an event_locks row, binding a lock's five fields to the placeholders in
 * column order.
 */
package o

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

internal class EventLockInsertStatement(database: RoomDatabase) :
    EntityInsertionAdapter<DbEventLock>(database) {
    override fun createQuery(): String {
        // nullif stores an id of 0 as NULL so the database assigns the key; a non-zero id
        // overwrites the row with that key.
        return "INSERT OR REPLACE INTO `event_locks` (`id`,`appEIDPID`,`areBiometricsEnabled`,`attempts`,`code`) VALUES (nullif(?, 0),?,?,?,?)"
    }

    override fun bind(statement: SupportSQLiteStatement, entity: DbEventLock) {
        val lock = entity
        statement.bindLong(1, lock.id.toLong())
        if (lock.appEIDPID == null) {
            statement.bindNull(2)
        } else {
            statement.bindString(2, lock.appEIDPID)
        }
        // Booleans are stored as 1 or 0.
        val _tmp: Long = if (lock.areBiometricsEnabled) 1L else 0L
        statement.bindLong(3, _tmp)
        statement.bindLong(4, lock.attempts.toLong())
        if (lock.code == null) {
            statement.bindNull(5)
        } else {
            statement.bindString(5, lock.code)
        }
    }
}
