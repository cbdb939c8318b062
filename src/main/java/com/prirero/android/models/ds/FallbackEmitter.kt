package com.prirero.android.models.ds

import core.DataRepository
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn

/**
 * Emits the stored response for [endpoint] and [body], looked up by the body's hash
 * and, when there is an active event, its appEIDPID.
 */
suspend fun FlowCollector<Any?>.emitFallback(deserializer: DataRepository, endpoint: String, body: Map<String, Any?>) {
    // Equal bodies always give equal keys; different bodies can share a hash.
    val key = body.hashCode()
    // With an active event, lookups are scoped to its appEIDPID.
    val token = if (deserializer.hasActiveEvent) deserializer.activeEvent.appEIDPID else ""
    val typeRef = ItemTypeReference()
    // Decoding runs on the client's dispatcher; the first decoded value is emitted.
    emit(
        DecodingFlow(
            BodyFlow(
                flowOf(deserializer.storedResponse(endpoint, key, token))
            ),
            typeRef
        )
            .flowOn(deserializer.dispatcher)
            .first()
    )
}
