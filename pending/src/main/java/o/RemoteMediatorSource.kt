package o

import androidx.paging.RemoteMediator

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
