package com.prirero.android.models.ds

import core.CachedResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on the body of each response; null responses and null bodies are skipped.
 */
class BodyCollector(private val collector: FlowCollector<String>) : FlowCollector<CachedResponse?> {
    override suspend fun emit(value: CachedResponse?) {
        // Null responses and null bodies are skipped rather than emitted.
        // The elvis return ends only this emit; later responses still pass through.
        collector.emit(value?.responseJson ?: return)
    }
}
