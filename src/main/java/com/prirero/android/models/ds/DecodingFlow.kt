package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Decodes each upstream string with typeRef, lazily, only once collect runs.
 * Parses each JSON string of [source] into [typeRef].
 */
class DecodingFlow(private val source: Flow<String>, private val typeRef: TypeReference<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Parsing runs inside source's emit, in whatever context source emits from.
        source.collect(DecodingCollector(collector, typeRef))
    }
}
