package com.prirero.android.models.block

import core.CachedResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes the JSON of each cached response on to [downstream], skipping missing ones.
 */
class SliderBlockCreatorLoad822(
    private val downstream: FlowCollector<String>,
) : FlowCollector<CachedResponse?> {
    override suspend fun emit(value: CachedResponse?) {
        val json = value?.responseJson
        // Null responses and responses without JSON are dropped, so downstream may receive
        // nothing.
        if (json != null) {
            downstream.emit(json)
        }
    }
}
