package core

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

/** Deletes the stored rows of one event id (its locks go with them). */
internal class EventDeleteStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {
    override fun createQuery(): String = "DELETE FROM `events` WHERE `eid` = ?"
}
