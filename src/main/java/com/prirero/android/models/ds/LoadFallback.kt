package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference
import core.DataRepository
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn

/**
 * Emit the first value parsed from the body of the response stored for the request.
 *
 * @param service [DataRepository] providing the stored responses, the active event and dispatcher.
 * @param endpoint URL endpoint string
 * @param bodyWithRequiredParams Request body; only its hash code is looked up.
 */
suspend inline fun <reified T: Any> FlowCollector<T>.loadFallback(
    service: DataRepository,
    endpoint: String,
    bodyWithRequiredParams: Map<*, *>
) {
    // Only the hash is looked up, so equal maps give the same id, and different maps can collide.
    val id = bodyWithRequiredParams.hashCode()
    val appEidPid = if (service.hasActiveEvent) service.activeEvent.appEIDPID else ""

    val typeRef = object : TypeReference<T>() {}
    // The lookup runs here, eagerly on the caller's context; flowOn moves only the parsing onto
    // the dispatcher.
    val request = service.storedResponse(endpoint, id, appEidPid)
    val fallbackFlow = ParsedFlow(BodyFlow(flowOf(request)), typeRef)
        .flowOn(service.dispatcher)

    // first() throws NoSuchElementException when the response or its body is null.
    emit(fallbackFlow.first())
}
