package com.prirero.android.models.ds

import core.ApiClient
import core.ErrorLog
import core.ValueCollector

class FetchAndReport(private val deserializer: ApiClient, private val endpoint: String, private val additionalHeaders: Map<String, String>, private val cache: Boolean) : suspend (ValueCollector<Any?>) -> Unit {
    // Only fires the request: the response is discarded and failures are just logged.
    override suspend fun invoke(values: ValueCollector<Any?>) {
        try {
            // Nothing is ever emitted to values, so collectors see only completion.
            deserializer.read("GET", endpoint, additionalHeaders = additionalHeaders, cache = cache)
        } catch (e: Exception) {
            // Logging here stops a failed request from reaching the collector.
            ErrorLog.write(e)
        }
    }
}
