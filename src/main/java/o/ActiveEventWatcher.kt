/*
 * Wraps an EventRepository to save accounts, read events from its Room database and keep callbacks
 * waiting for an event to become active. Database work is launched on the coroutine scope, with
 * each read inside its own withTransaction block, and results are returned through callbacks
 * instead of return values. The exception is isEventActive, which suspends and returns its answer
 * directly. Callbacks for events that are not yet active are stored in the listeners map, keyed by
 * event. This class adds entries to that map but never reads or removes them.
 */
package o

import androidx.room.withTransaction
import app.ApplicationScope
import app.EventRepository
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.patched.ArrayMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.joda.time.DateTime

class ActiveEventWatcher private constructor(
        val repository: EventRepository,
        private val scope: CoroutineScope,
        dispatcher: CoroutineDispatcher) {

    /**
     * Uses the application-wide scope and the Main dispatcher.
     */
    constructor(repository: EventRepository) :
            this(repository, ApplicationScope.scope, Dispatchers.Main)

    interface OnEventActiveListener {
        fun onEventActive(event: PrireRoEvent)
    }

    /**
     * The callback runs in the same coroutine, only after saveAccount has returned, and it gets no
     * result. The account's lastInvitationRefresh is stamped with the current time as a string.
     */
    fun saveAccount(email:String, token:String, callback:()->Unit) {
        scope.launch {
            repository.saveAccount(
                DBAccount(email, DBAccount.Type.Email, lastInvitationRefresh = DateTime.now().toString(),
                    token = token))
            callback()
        }
    }

    /**
     * Each event can collect several callbacks, and adding the same callback twice stores it
     * twice.
     */
    val listeners : MutableMap<PrireRoEvent, MutableList<OnEventActiveListener>> = ArrayMap()

    /**
     * Reads the active event in a transaction and returns true only if one exists and both its eid
     * and pid equal the arguments. If there is no active event, the result is false.
     */
    suspend fun isEventActive(eventId:String?, participantId:String?) : Boolean {
        return repository.database.withTransaction {
            repository.database.appDao().getActiveEvent()
        }.let { event ->
            event != null && event.eid == eventId && event.pid == participantId
        }
    }

    /**
     * When the repository already reports this exact event as active, the callback runs at once on
     * the caller's thread. Otherwise it is queued in listeners and nothing here calls it.
     */
    fun observeEvent(event: PrireRoEvent, callBack:OnEventActiveListener) {
        // todo: should we cache the value if there was no permission/event?
        if (repository.hasActiveEvent && event == repository.activeEvent) {
            callBack.onEventActive(repository.activeEvent)
        } else {
            listeners.getOrPut(event) {
                mutableListOf()
            }.add(callBack)
        }
    }

    /** Runs the block with the event once it is the active one (at once when it is). */
    fun dispatch(event: PrireRoEvent, block: (PrireRoEvent) -> Unit) =
        observeEvent(event, object : OnEventActiveListener {
            override fun onEventActive(event: PrireRoEvent) = block(event)
        })

    /**
     * The active event (null when none is) and whether any event is stored are read in two
     * separate transactions.
     */
    fun notifyActive(callback: (event:PrireRoEvent?, hasEvents:Boolean) -> Unit) {
        scope.launch {
            val activeEventPriority = repository.database.withTransaction {
                repository.database.appDao().getActiveEvent()
            }

            // Because the two reads are separate transactions, a write between them can make the
            // event and the count disagree. For example, the callback could get a null event with
            // hasEvents true.
            val eventCount = repository.database.withTransaction {
                repository.database.appDao().countEvents()
            }

            callback(activeEventPriority, eventCount != 0)
        }
    }

    /**
     * The callback gets whatever getEvent returns for the eid and pid pair, which may be null.
     */
    fun loadEvent(eid:String, pid:String, callback: (eventPriority:PrireRoEvent?) -> Unit) {
        scope.launch {
            val eventPriority = repository.database.withTransaction {
                repository.database.appDao().getEvent(eid, pid)
            }

            callback(eventPriority)
        }
    }
}
