package app

import com.prirero.android.domain.data.model.PrireRoEvent
import java.util.concurrent.ConcurrentHashMap

/** The events saved in this run, by appEIDPID. */
object EventCache {
    private val events = ConcurrentHashMap<String, PrireRoEvent>()

    fun update(event: PrireRoEvent) {
        events[event.appEIDPID] = event
    }
}
