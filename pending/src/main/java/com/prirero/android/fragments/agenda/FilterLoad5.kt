package com.prirero.android.fragments.agenda

import o.ApiService
import o.ErrorLogger
import kotlinx.coroutines.flow.FlowCollector

class FilterLoad5(private val service: ApiService, private val endpoint: String, private val additionalHeaders: Map<*, *>, private val cache: Boolean){
    suspend operator fun invoke(values: FlowCollector<List<FilterCategory>>) {
        // Exceptions from the request are logged and not rethrown, but Errors still propagate to
        // the caller.
        try {
            // Request body keeps its default
            service.request("GET", endpoint, additionalHeaders = additionalHeaders, cache = cache)
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }

    }
}
