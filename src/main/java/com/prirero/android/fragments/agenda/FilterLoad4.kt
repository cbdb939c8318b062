/*
 * A flow of filter category lists over a string source, where each collection collects the source
 * again, passing every string through FilterLoad4Collector.
 */
package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilterLoad4(private val source: Flow<String>, private val typeRef: TypeReference<List<FilterCategory>>) : Flow<List<FilterCategory>> {
    override suspend fun collect(collector: FlowCollector<List<FilterCategory>>) {
        source.collect(FilterLoad4Collector(collector, typeRef))
    }
}
