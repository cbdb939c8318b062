/*
 * Replaces a failed block flow with the blocks parsed from the stored response for the same
 * endpoint and request body, unwrapping its JSON and parsing it on the repository's dispatcher.
 */
package com.prirero.android.models.block

import core.DataRepository
import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn

/**
 * When loading the blocks fails, emits the cached response of [endpoint]
 * for [bodyWithRequiredParams] instead.
 */
fun Flow<List<BlockInfo<*, *>>>.loadFromCacheOnError(
    apiClient: DataRepository,
    endpoint: String,
    bodyWithRequiredParams: Map<*, *>,
): Flow<List<BlockInfo<*, *>>> = catch {
    // Equal body maps give equal hash codes, so they read the same stored entry.
    val cacheKey = bodyWithRequiredParams.hashCode()
    val appEidPid = if (apiClient.hasActiveEvent) apiClient.activeEvent.appEIDPID else ""
    val typeRef = object : TypeReference<List<BlockInfo<*, *>>>() {}

    val cached = flowOf(apiClient.storedResponse(endpoint, cacheKey, appEidPid))

    // A missing stored response emits nothing, so first() throws NoSuchElementException instead of
    // emitting.
    val blocks = SliderBlockCreatorLoad4(SliderBlockCreatorLoad82(cached), typeRef)
        .flowOn(apiClient.dispatcher)
        .first()

    emit(blocks)
}
