package core

import androidx.room.RoomSQLiteQuery
import com.prirero.android.domain.data.model.PrireRoEvent
import o.EventListQuery
import java.util.concurrent.Callable

/** The first event that the active-event query finds, or null. */
internal class ActiveEventCallable(dao: EventAccountDao, statement: RoomSQLiteQuery) : Callable<PrireRoEvent> {
    private val rows = EventListQuery(dao, statement)

    override fun call(): PrireRoEvent? = rows.call().firstOrNull()
}
