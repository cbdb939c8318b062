/*
 * Bridges nullable cached responses to a String collector by forwarding only responseJson, so a
 * null response is dropped just like a null body.
 */
package com.prirero.android.models.agenda

import core.CachedResponse
import kotlinx.coroutines.flow.FlowCollector

class SlotsStringExtractor(private val collector: FlowCollector<String>) : FlowCollector<CachedResponse?> {

    override suspend fun emit(value: CachedResponse?) {
        // Payloads without JSON are skipped
        value
            ?.responseJson
            ?.let { json -> collector.emit(json) }
    }

}
