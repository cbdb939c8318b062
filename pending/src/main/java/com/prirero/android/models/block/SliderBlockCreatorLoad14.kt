package com.prirero.android.models.block

import app.ApiClient
import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import o.AudioAttributesCompatParcelizer
import o.RemoteActionCompatParcelizer

/**
 * When loading the blocks fails, emits the cached response of [endpoint]
 * for [bodyWithRequiredParams] instead.
 */
fun Flow<List<BlockInfo<*, *>>>.loadFromCacheOnError(
    apiClient: ApiClient,
    endpoint: String,
    bodyWithRequiredParams: Map<*, *>,
): Flow<List<BlockInfo<*, *>>> = catch {
    // Map hash codes depend on content, so equal request bodies find the same cached entry.
    val cacheKey = bodyWithRequiredParams.hashCode()
    // Without a session the lookup skips getSession and uses an empty id.
    val appEidPid = if (apiClient.hasSession()) apiClient.getSession().appEIDPID else ""
    val typeRef = object : TypeReference<List<BlockInfo<*, *>>>() {}

    val cached = apiClient.getDatabase().getCacheDao()
        .observeResponse(endpoint, cacheKey, appEidPid)
        .RemoteActionCompatParcelizer()

    // flowOn moves the cache reading and JSON parsing onto the client's dispatcher.
    val blocks = SliderBlockCreatorLoad4(SliderBlockCreatorLoad82(cached), typeRef)
        .flowOn(apiClient.getDispatcher())
        .AudioAttributesCompatParcelizer()

    emit(blocks)
}
