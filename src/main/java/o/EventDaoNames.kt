package o

import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import core.EventAccountDao

// The event DAO and its Room queries under the names that the event loaders (EventLoader,
// EventListLoader, EventListLoader2) use: core.EventAccountDao and its database, Room's query.
typealias AppDaoImpl = EventAccountDao
typealias EventDataSource = EventAccountDao
typealias SqlQuery = RoomSQLiteQuery
typealias CursorSource = RoomSQLiteQuery
typealias NextTransition = RoomSQLiteQuery

internal val EventAccountDao.helper: RoomDatabase get() = __db
internal val EventAccountDao.database: RoomDatabase get() = __db
