package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

/**
 * Parses each JSON string into [typeRef] before passing it on.
 */
class DecodingCollector(
    private val collector: FlowCollector<Any?>,
    private val typeRef: TypeReference<Any?>
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Unparseable JSON throws out of emit, ending the upstream collection.
        // Malformed JSON makes readValue throw, which ends the whole collection instead of
        // skipping the item.
        collector.emit(
            ObjectMapperFactory.getObjectMapper().readValue(value, typeRef)
        )
    }
}
