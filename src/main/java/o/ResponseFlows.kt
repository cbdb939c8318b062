package o

import core.CachedResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull

/** A stored response's flow, passing a row on only when it changed. */
fun Flow<CachedResponse?>.ignoreUnknown(): Flow<CachedResponse?> = distinctUntilChanged()

/** A stored response's flow without the misses. */
fun Flow<CachedResponse?>.callFlow(): Flow<CachedResponse> = filterNotNull()
