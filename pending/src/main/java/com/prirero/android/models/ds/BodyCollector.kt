package com.prirero.android.models.ds

import core.ApiResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on the body of each response; null responses and null bodies are skipped.
 */
class BodyCollector(private val collector: FlowCollector<String>) : FlowCollector<ApiResponse?> {
    override suspend fun emit(value: ApiResponse?) {
        // Null responses and null bodies are skipped rather than emitted.
        // The elvis return ends only this emit; later responses still pass through.
        collector.emit(value?.body() ?: return)
    }
}
