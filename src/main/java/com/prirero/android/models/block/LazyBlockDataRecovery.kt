package com.prirero.android.models.block

import core.DataRepository
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn

/**
 * Reads the block data stored for the endpoint and emits the first decoded value.
 */
internal class LazyBlockDataRecovery(private val deserializer: DataRepository, private val endpoint: String) {

    suspend operator fun invoke(values: FlowCollector<Any?>, e: Throwable) {
        // Without an active event the stored response is looked up with an empty appEIDPID.
        val appEIDPID = if (deserializer.hasActiveEvent)  deserializer.activeEvent.appEIDPID else ""
        val typeRef = LazyBlockDataTypeReference()
        val request = flowOf(deserializer.storedResponse(endpoint, 0, appEIDPID))
        val flow = LazyBlockDataMapping(SourceStringFlow(request), typeRef).flowOn(deserializer.dispatcher)
        val value = flow.first()
        values.emit(value)
    }

}
