/*
 * Forwards the JSON body of each cached response to a string collector.
 */
package com.prirero.android.models.ds

import core.CachedResponse
import kotlinx.coroutines.flow.FlowCollector

class BodyFilterCollector(
    private val collector: FlowCollector<String>
) : FlowCollector<CachedResponse?> {

    override suspend fun emit(value: CachedResponse?) {
        // Null responses and missing bodies emit nothing.
        value?.responseJson?.let { body -> collector.emit(body) }
    }
}
