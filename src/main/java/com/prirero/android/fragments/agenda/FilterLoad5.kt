/*
 * Fetches filter categories with a GET request and emits the parsed list; a null response emits
 * nothing.
 */
package com.prirero.android.fragments.agenda

import com.prirero.android.utils.ObjectMapperFactory
import common.ErrorLogger
import core.DataRepository
import kotlinx.coroutines.flow.FlowCollector

class FilterLoad5(private val service: DataRepository, private val endpoint: String, private val additionalHeaders: Map<String, String>, private val cache: Boolean){
    suspend operator fun invoke(values: FlowCollector<List<FilterCategory>>) {
        try {
            // Request body keeps its default
            service.fetch("GET", endpoint, null, additionalHeaders, cache)
                ?.let { values.emit(ObjectMapperFactory.getObjectMapper().readValue(it, FilterLoad6())) }
        } catch (e: Exception) {
            // Exceptions from fetching, parsing or the downstream emit all end here, so callers
            // get no value rather than an error.
            ErrorLogger.log(e)
        }

    }
}
