package com.prirero.android.models.block

import common.ApiClient
import common.ValueCollector
import common.asFlow
import common.first
import common.flowOn

/**
 * Loads the block data from the endpoint and emits the first decoded value.
 */
internal class LazyBlockDataRecovery(private val deserializer: ApiClient, private val endpoint: String) {

    suspend operator fun invoke(values: ValueCollector<Any?>, e: Throwable) {
        // Without authentication the request is sent with an empty appEIDPID instead of reading
        // the session.
        val appEIDPID = if (deserializer.isAuthenticated())  deserializer.session().appEIDPID else ""
        val typeRef = LazyBlockDataTypeReference()
        val request = deserializer.requests().items().fetch(endpoint, 0, appEIDPID).asFlow()
        val flow = LazyBlockDataMapping(LazyBlockDataFlow(request), typeRef).flowOn(deserializer.dispatcher())
        // Only the first decoded value is emitted; anything the request flow produces afterwards
        // is ignored.
        val value = flow.first()
        values.emit(value)
    }

}
