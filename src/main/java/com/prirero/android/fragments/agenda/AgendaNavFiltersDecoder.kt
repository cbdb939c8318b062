/*
 * Turns each upstream item, which must be JSON text, into a List<FilterCategory> using typeRef.
 */
package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import com.prirero.android.utils.ObjectMapperFactory

class AgendaNavFiltersDecoder(private val values: FlowCollector<List<FilterCategory>>, private val typeRef: TypeReference<List<FilterCategory>>) : FlowCollector<Any?> {

    /**
     * A null or non-String item fails the cast, and Jackson parse errors propagate, ending the
     * collection.
     */
    override suspend fun emit(value: Any?) {
        values.emit(
            ObjectMapperFactory.getObjectMapper().readValue(
                value as String,
                typeRef)
        )
    }
}
