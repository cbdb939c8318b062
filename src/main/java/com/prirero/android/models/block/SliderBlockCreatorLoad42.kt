package com.prirero.android.models.block

import com.prirero.android.utils.ObjectMapperFactory
import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

/**
 * Parses each JSON string into blocks and passes them on to [downstream].
 */
class SliderBlockCreatorLoad42(
    private val downstream: FlowCollector<List<BlockInfo<*, *>>>,
    private val typeRef: TypeReference<List<BlockInfo<*, *>>>,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // A string that fails to parse throws here and ends the collection instead of being
        // skipped.
        downstream.emit(ObjectMapperFactory.getObjectMapper().readValue(value, typeRef))
    }
}
