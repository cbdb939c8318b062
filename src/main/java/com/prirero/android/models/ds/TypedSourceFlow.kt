/*
 * Nothing runs until collect; each collect call re-collects source through a fresh
 * DeserializingCollector wrapping the downstream collector and typeRef.
 */
package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Collects [source] through a [TypedCollector] bound to [typeRef]. */
class TypedSourceFlow(private val source: Flow<Any?>, private val typeRef: TypeReference<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(DeserializingCollector(collector, typeRef))
    }
}
