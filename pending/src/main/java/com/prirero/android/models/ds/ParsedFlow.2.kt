package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ParsedFlow(
    private val source: Flow<String>,
    private val typeRef: TypeReference<Any>
) : Flow<Any?> {
    /**
     * A parse error propagates out of source.collect and ends the upstream collection.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(ParsingCollector(collector, typeRef))
    }
}
