package o

import androidx.room.RoomDatabase
import com.prirero.android.domain.db.dto.DBAccount

internal class AccountDeleteStatement(database: RoomDatabase)
        : DeletionAdapterBase(database)
{

    override fun bind(statement: SQLiteStatementWrapper, value: Any)
    {
        // A null id binds NULL, and "id = NULL" matches no row, so nothing is deleted.
        val account = value as DBAccount
        val id =  account.id
        when {
            id == null -> statement.bindNull(1)
            else -> statement.bindString(1, id)
        }
    }

    override fun IconCompatParcelizer() = "DELETE FROM `accounts` WHERE `id` = ?"
}
