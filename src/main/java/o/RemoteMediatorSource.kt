@file:OptIn(androidx.paging.ExperimentalPagingApi::class)

package o

import androidx.paging.LoadStates as NextTransition
import androidx.paging.RemoteMediator
import kotlinx.coroutines.flow.StateFlow as setAnySetter

/**
 * Encapsulate logic for remote mediator
 */
interface RemoteMediatorSource<K : Any, V : Any> : KeyedSource<K, V> {
    fun stateFlow(): setAnySetter<NextTransition>

    /**
     * Tells paging whether to run an initial remote refresh on start.
     */
    suspend fun initialize(): RemoteMediator.InitializeAction
}
