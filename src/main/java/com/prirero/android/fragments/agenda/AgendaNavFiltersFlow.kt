/*
 * Cold flow that re-collects source on every collect, decoding each item into a
 * List<FilterCategory> through AgendaNavFiltersDecoder; the first bad item stops collection.
 */
package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AgendaNavFiltersFlow(private val source: Flow<Any?>, private val typeRef: TypeReference<List<FilterCategory>>): Flow<List<FilterCategory>> {

    override suspend fun collect(collector: FlowCollector<List<FilterCategory>>) {
        source.collect(
            AgendaNavFiltersDecoder(
                collector,
                typeRef
            )
        )
    }
}
