package com.prirero.android.models.block

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import core.ApiClient

suspend fun FlowCollector<Any>.emitRemoteAction(
    api: ApiClient,
    endpoint: String,
    body: Map<String, Any?>,
    headers: Map<String, Any?>,
    cache: Boolean,
    typeRef: TypeReference<Any>
) {
    val remoteAction = api.remoteAction("POST", endpoint, body, headers, cache)

    // convertValue reshapes the returned object in memory; failures from either call propagate
    // uncaught.
    val content = ApiClient.MapperHolder.read().convertValue(remoteAction, typeRef)

    emit(content)
}
