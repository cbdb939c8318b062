/*
 * Reads a cached response for a fixed endpoint, parses its JSON with Jackson into a list of block
 * descriptors, and emits that list once to the given flow collector.
 */
package com.prirero.android.models.block

import com.prirero.android.utils.ObjectMapperFactory
import core.DataRepository
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class SliderBlockLoader(private val deserializer: DataRepository,
                        private val endpoint: String) {

    // Loads the block list from the endpoint and emits it to the collector
    suspend operator fun invoke(collector: FlowCollector<List<BlockInfo<*, *>>>, cause: Throwable) {
        // With no active event, the lookup uses an empty identifier instead of the event's
        // appEIDPID.
        val appEid = if (deserializer.hasActiveEvent) deserializer.activeEvent.appEIDPID else ""

        val blockListTypeReference = BlockListTypeReference()

        // storedResponse runs here on the caller's context, before the flow is built. A null
        // response or a non-String responseJson is filtered out, and first() then throws
        // NoSuchElementException instead of emitting.
        collector.emit(flowOf(deserializer.storedResponse(endpoint, 0, appEid)?.responseJson)
                .filterIsInstance<String>()
                .map {
                    // Because of the flowOn below, this parsing runs on deserializer.dispatcher.
                    ObjectMapperFactory.getObjectMapper().readValue(it, blockListTypeReference)
                }
                .flowOn(deserializer.dispatcher).first())
    }
}
