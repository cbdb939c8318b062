/*
 * Binds a cached response's endPoint, appEIDPID, parameter hash and response JSON to placeholders
 * 1 through 4 of a Room insert into the responses table. The insert overwrites any row that
 * conflicts on a key.
 */
package o

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import core.CachedResponse

internal class ResponseInsertStatement(database: RoomDatabase)
        : EntityInsertionAdapter<CachedResponse>(database)
{

    override fun bind(statement: SupportSQLiteStatement, value: CachedResponse)
    {
        val entity = value
        val endPoint =  entity.endPoint
        when {
            // Nullable text fields bind SQL NULL instead of a string.
            endPoint == null -> statement.bindNull(1)
            else -> statement.bindString(1, endPoint)
        }
        val appEidPid = entity.appEIDPID
        when {
            appEidPid == null -> statement.bindNull(2)
            else -> statement.bindString(2, appEidPid)
        }
        // The hash is widened with toLong for bindLong and bound unconditionally, so it has no
        // null case.
        statement.bindLong(3, entity.paramsHash.toLong())
        val responseJson = entity.responseJson
        when {
            responseJson == null -> statement.bindNull(4)
            else -> statement.bindString(4, responseJson)
        }
    }

    /**
     * In SQLite, OR REPLACE deletes a row that conflicts on a unique or primary key before
     * inserting, so writing the same key again replaces the cached response.
     */
    override fun createQuery()
        = "INSERT OR REPLACE INTO `responses` (`endPoint`,`appEIDPID`,`paramsHash`,`responseJson`) VALUES (?,?,?,?)"
}
