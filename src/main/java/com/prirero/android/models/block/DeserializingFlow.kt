/*
 * Wraps a flow of JSON strings so each element is parsed with typeRef by a DeserializingCollector
 * before reaching the collector.
 */
package com.prirero.android.models.block

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DeserializingFlow(
    private val source: Flow<Any?>,
    private val typeRef: TypeReference<Any>
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(DeserializingCollector(collector, typeRef))
    }

}
