package com.prirero.android.models.block

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow of the blocks parsed from the JSON strings of [upstream].
 */
class SliderBlockCreatorLoad4(
    private val upstream: Flow<String>,
    private val typeRef: TypeReference<List<BlockInfo<*, *>>>,
) : Flow<List<BlockInfo<*, *>>> {
    /**
     * Nothing is read until collected, and every collection reads upstream again, parsing strings
     * in arrival order.
     */
    override suspend fun collect(collector: FlowCollector<List<BlockInfo<*, *>>>) {
        upstream.collect(SliderBlockCreatorLoad42(collector, typeRef))
    }
}
