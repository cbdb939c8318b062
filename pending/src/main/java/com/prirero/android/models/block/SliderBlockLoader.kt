package com.prirero.android.models.block

import common.ApiContentDeserializer
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class SliderBlockLoader(private val deserializer: ApiContentDeserializer,
                        private val endpoint: String) {

    // Loads the block list from the endpoint and emits it to the collector
    suspend operator fun invoke(collector: FlowCollector<List<BlockInfo<*, *>>>, cause: Throwable) {
        // When app EID support is off, an empty id is sent to the endpoint.
        val appEid = if (deserializer.isAppEidEnabled()) deserializer.read().appEIDPID else ""

        val blockListTypeReference = BlockListTypeReference()

        // Only the first String element is parsed and emitted, and other element types are
        // skipped. first() throws if the response holds no String.
        collector.emit(deserializer.repository().api().write(endpoint, 0, appEid).asFlow()
                .filterIsInstance<String>()
                .map {
                    ApiContentDeserializer.mapper.readValue(it, blockListTypeReference)
                }
                .flowOn(deserializer.dispatcher()).first())
    }
}
