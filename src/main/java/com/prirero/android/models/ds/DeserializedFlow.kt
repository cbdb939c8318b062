/*
 * Turns a flow of JSON strings into a flow of T; every collect wraps the collector in a
 * DeserializingCollector, so each collection reads the source again.
 */
package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DeserializedFlow<T>(
    private val source: Flow<Any?>,
    private val typeRef: TypeReference<T>
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        source.collect(DeserializingCollector(collector, typeRef))
    }

}
