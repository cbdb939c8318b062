/*
 * A flow of filter category lists that, when collected, collects the string source through an
 * AgendaNavFiltersReader built from the downstream collector and type reference.
 */
package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilterLoad14Transform(private val source: Flow<String>, private val typeRef: TypeReference<List<FilterCategory>>) : Flow<List<FilterCategory>> {
    override suspend fun collect(collector: FlowCollector<List<FilterCategory>>) {
        source.collect(AgendaNavFiltersReader(collector, typeRef))
    }
}
