/*
 * Posts body to endpoint, parses the returned JSON with typeRef and emits the result into the
 * receiving collector.
 */
package com.prirero.android.models.block

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import com.prirero.android.utils.ObjectMapperFactory
import core.DataRepository

suspend fun FlowCollector<Any>.emitRemoteAction(
    api: DataRepository,
    endpoint: String,
    body: Map<String, Any>,
    headers: Map<String, String>,
    cache: Boolean,
    typeRef: TypeReference<Any>
) {
    // The method is fixed to POST; cache is passed straight through to fetch.
    val remoteAction = api.fetch("POST", endpoint, body, headers, cache)

    // The returned JSON text is parsed; failures from either call propagate uncaught.
    val content = ObjectMapperFactory.getObjectMapper().readValue(remoteAction, typeRef)

    emit(content)
}
