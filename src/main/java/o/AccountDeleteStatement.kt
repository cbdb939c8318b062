/*
 * Binds an account's id to the single placeholder of a Room delete that removes the matching row
 * from the accounts table.
 */
package o

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.prirero.android.domain.db.dto.DBAccount

internal class AccountDeleteStatement(database: RoomDatabase)
        : EntityDeletionOrUpdateAdapter<DBAccount>(database)
{

    override fun bind(statement: SupportSQLiteStatement, value: DBAccount)
    {
        val account = value
        val id =  account.id
        when {
            // A null id binds SQL NULL, and `id = NULL` is never true in SQL, so no row is
            // deleted.
            id == null -> statement.bindNull(1)
            else -> statement.bindString(1, id)
        }
    }

    override fun createQuery() = "DELETE FROM `accounts` WHERE `id` = ?"
}
