/*
 * Wraps a flow of JSON strings as a flow of T, parsing only when collected.
 */
package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ParsedFlow<T>(
    private val upstream: Flow<String>,
    private val typeRef: TypeReference<T>
) : Flow<T> {

    override suspend fun collect(collector: FlowCollector<T>) {
        // Each collect call starts a new collection of the upstream flow.
        upstream.collect(ParsedCollector(collector, typeRef))
    }
}
