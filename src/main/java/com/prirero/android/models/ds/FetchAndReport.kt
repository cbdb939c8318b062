package com.prirero.android.models.ds

import core.DataRepository
import common.ErrorLogger
import kotlinx.coroutines.flow.FlowCollector

class FetchAndReport(private val deserializer: DataRepository, private val endpoint: String, private val additionalHeaders: Map<String, String>, private val cache: Boolean) : suspend (FlowCollector<Any?>) -> Unit {
    // Only fires the request: the response is discarded and failures are just logged.
    override suspend fun invoke(values: FlowCollector<Any?>) {
        try {
            // Nothing is ever emitted to values, so collectors see only completion.
            deserializer.fetch("GET", endpoint, null, additionalHeaders, cache)
        } catch (e: Exception) {
            // Logging here stops a failed request from reaching the collector.
            ErrorLogger.log(e)
        }
    }
}
