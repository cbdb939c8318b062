package com.prirero.android.models.ds

import common.ApiClient
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import o.AudioAttributesCompatParcelizer
import o.RemoteActionCompatParcelizer

/**
 * Emits the stored response for [endpoint] and [body], looked up by the body's hash
 * and, when there is a session, its appEIDPID.
 */
suspend fun FlowCollector<Any?>.emitFallback(deserializer: ApiClient, endpoint: String, body: Map<String, Any?>) {
    // Equal bodies always give equal keys; different bodies can share a hash.
    val key = body.hashCode()
    // With a session, lookups are scoped to its appEIDPID.
    val token = if (deserializer.hasSession()) deserializer.currentSession().getAppEIDPID() else ""
    val typeRef = ItemTypeReference()
    // This emits the flow itself; observing and decoding run on the client's dispatcher.
    emit(
        DecodingFlow(
            BodyFlow(
                deserializer.storage()
                    .responses()
                    .observe(endpoint, key, token)
                    .RemoteActionCompatParcelizer()
            ),
            typeRef
        )
            .flowOn(deserializer.dispatcher())
            .AudioAttributesCompatParcelizer()
    )
}
