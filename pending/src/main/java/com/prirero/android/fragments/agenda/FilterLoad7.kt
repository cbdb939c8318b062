package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference
import o.ApiService
import kotlinx.coroutines.flow.FlowCollector

class FilterLoad7(private val service: ApiService, private val endpoint: String, private val additionalHeaders: Map<*, *>, private val cache: Boolean,private val typeRef: TypeReference<List<FilterCategory>>){
    suspend operator fun invoke(values: FlowCollector<List<FilterCategory>>) {
        // convertValue maps the request result into the list, and a result of another shape throws
        // before anything is emitted.
        values.emit(ApiService.mapper().convertValue(service.request("GET", endpoint, additionalHeaders = additionalHeaders, cache = cache), typeRef))
    }
}
