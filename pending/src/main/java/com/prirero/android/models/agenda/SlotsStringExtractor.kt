package com.prirero.android.models.agenda

import common.JsonPayload
import kotlinx.coroutines.flow.FlowCollector

class SlotsStringExtractor(private val collector: FlowCollector<String>) : FlowCollector<JsonPayload?> {

    /**
     * A null payload is dropped as well, so downstream receives only non-null strings.
     */
    override suspend fun emit(value: JsonPayload?) {
        // Payloads without JSON are skipped
        value
            ?.json()
            ?.let { json -> collector.emit(json) }
    }

}
