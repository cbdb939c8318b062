/*
 * Converts every JSON string received from upstream into a List<FilterCategory> through the shared
 * ObjectMapper and typeRef.
 */
package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import com.prirero.android.utils.ObjectMapperFactory

class AgendaNavFiltersReader(private val values: FlowCollector<List<FilterCategory>>, private val typeRef: TypeReference<List<FilterCategory>>) : FlowCollector<Any?> {

    /**
     * Any item that is null or not a String throws on the cast, and malformed JSON throws from
     * readValue.
     */
    override suspend fun emit(value: Any?) {
        values.emit(
            ObjectMapperFactory.getObjectMapper().readValue(
                value as String,
                typeRef)
        )
    }
}
