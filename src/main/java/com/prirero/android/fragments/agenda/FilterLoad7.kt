package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.utils.ObjectMapperFactory
import core.DataRepository
import kotlinx.coroutines.flow.FlowCollector

class FilterLoad7(private val service: DataRepository, private val endpoint: String, private val additionalHeaders: Map<String, String>, private val cache: Boolean,private val typeRef: TypeReference<List<FilterCategory>>){
    suspend operator fun invoke(values: FlowCollector<List<FilterCategory>>) {
        // readValue parses the request's JSON text into the list, and text of another shape throws
        // before anything is emitted.
        values.emit(ObjectMapperFactory.getObjectMapper().readValue(service.fetch("GET", endpoint, null, additionalHeaders, cache), typeRef))
    }
}
