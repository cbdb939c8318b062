package o

import androidx.room.withTransaction
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.patched.ArrayMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ActiveEventWatcher private constructor(
        val repository: EventRepository,
        private val scope: CoroutineScope,
        dispatcher: findDeserializerFromAnnotation) {

    constructor(repository: EventRepository) :
            this(repository, PrireRo.applicationScope, findCollectionFallback.write())

    interface OnEventActiveListener {
        fun onEventActive(event: PrireRoEvent)
    }

    /**
     * The callback runs only after the insert has completed, on this watcher's scope.
     */
    fun saveAccount(email:String, token:String, callback:()->Unit) {
        scope.launch {
            repository.insertAccount(
                DBAccount(email, DBAccount.Type.Email, DateTime.now().format(),
                    accessToken = token))
            callback()
        }
    }

    private val listeners : MutableMap<PrireRoEvent, MutableList<OnEventActiveListener>> = ArrayMap()

    /**
     * Returns false when no active event is stored; otherwise both ids must equal the stored
     * event's ids.
     */
    suspend fun isEventActive(eventId:String?, participantId:String?) : Boolean {
        return repository.database.withTransaction {
            repository.queryActiveEvent()
        }.let { event ->
            event != null && event.eid == eventId && event.pid == participantId
        }
    }

    /**
     * If the event is already active, the listener fires at once and is not stored. Otherwise it
     * is queued under that event. Repeated calls add the same listener again.
     */
    fun observeEvent(event: PrireRoEvent, callBack:OnEventActiveListener) {
        // todo: should we cache the value if there was no permission/event?
        if (PrireRo.instance().hasActiveEvent && event == PrireRo.instance().activeEvent) {
            callBack.onEventActive(PrireRo.instance().activeEvent)
        } else {
            listeners.getOrPut(event) {
                mutableListOf()
            }.add(callBack)
        }
    }

    /**
     * The event and the mock flag are read in two separate transactions. Any nonzero flag counts
     * as mock.
     */
    fun notifyActive(callback: (event:PrireRoEvent, mock:Boolean) -> Unit) {
        scope.launch {
            val activeEventPriority = repository.database.withTransaction {
                repository.queryActiveEvent()
            }

            val useMockForActiveEvent = repository.database.withTransaction {
                repository.queryMockFlag()
            }

            callback(activeEventPriority, useMockForActiveEvent != 0)
        }
    }

    fun loadEvent(eid:String, pid:String, callback: (eventPriority:PrireRoEvent) -> Unit) {
        scope.launch {
            val eventPriority = repository.database.withTransaction {
                repository.loadEventFor(eid, pid)
            }

            callback(eventPriority)
        }
    }
}
