/*
 * Adds to KeyedSource a StateFlow of paging LoadStates and a suspend initialize that decides the
 * RemoteMediator.InitializeAction.
 */
@file:OptIn(androidx.paging.ExperimentalPagingApi::class)

package o

import androidx.paging.LoadStates
import androidx.paging.RemoteMediator
import kotlinx.coroutines.flow.StateFlow

/**
 * Encapsulate logic for remote mediator
 */
interface RemoteMediatorSource<K : Any, V : Any> : KeyedSource<K, V> {
    fun stateFlow(): StateFlow<LoadStates>

    suspend fun initialize(): RemoteMediator.InitializeAction
}
