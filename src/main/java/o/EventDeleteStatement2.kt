/*
 * Shared Room statement deleting all event rows whose appEIDPID equals the one bound argument.
 */
package o

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

internal class EventDeleteStatement2(database: RoomDatabase)
        : SharedSQLiteStatement(database)
{
    override fun createQuery() = "DELETE From events WHERE appEIDPID = ?"
}
