package o

import androidx.room.RoomDatabase
import com.prirero.android.domain.data.model.PrireRoEvent

internal class EventDeleteStatement(database: RoomDatabase) :
    DeletionAdapter(database) {
    override fun createQuery(): String {
        return "DELETE FROM `events` WHERE `appEIDPID` = ?"
    }

    override fun bind(statement: BindableStatement, entity: Any?) {
        val event = entity as PrireRoEvent
        if (event.appEIDPID == null) {
            statement.bindNull(1)
        } else {
            statement.bindString(1, event.appEIDPID)
        }
    }
}
