/*
 * Suspend functions write, delete or read once, while the observe functions hand back a Flow or
 * LiveData to collect, so a screen can follow accounts, events, invitations, the active event or
 * one cached response instead of querying again.
 */
package core

import androidx.lifecycle.LiveData
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.dto.DBAccount
import kotlinx.coroutines.flow.Flow

/** The database's accounts, events and cached responses, as EventAccountDao keeps them. */
interface EventAccountStore {
    suspend fun insertAccount(account: DBAccount)
    suspend fun insertResponse(responseJson: CachedResponse)
    suspend fun insertEvent(event: PrireRoEvent)
    suspend fun deleteEvent(event: PrireRoEvent)
    suspend fun deleteAccount(account: DBAccount)
    suspend fun deleteForEvent(eid: String?)
    fun observeAccounts(): Flow<List<DBAccount>>
    suspend fun countAccounts(): Int?
    fun observeResponse(endPoint: String?, paramsHash: Int, appEIDPID: String?): Flow<CachedResponse>
    /**
     * Reads the event list once; observeEvents below gives the same list type as a Flow.
     */
    suspend fun getEvents(): List<PrireRoEvent>
    fun observeEvents(): Flow<List<PrireRoEvent>>
    fun observeInvitations(): Flow<List<PrireRoEvent>>
    suspend fun countEvents(): Int?
    suspend fun getEvent(eid: String?, pid: String?): PrireRoEvent?
    suspend fun getActiveEvent(): PrireRoEvent?
    fun observeActiveEvent(): LiveData<PrireRoEvent>
}
