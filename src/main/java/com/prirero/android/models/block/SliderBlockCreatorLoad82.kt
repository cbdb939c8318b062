package com.prirero.android.models.block

import core.CachedResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow of the JSON of the cached responses of [upstream].
 */
class SliderBlockCreatorLoad82(
    val upstream: Flow<CachedResponse?>,
) : Flow<String> {
    /**
     * A new wrapper is made per collection, so null cached responses never reach the collector.
     */
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(
            SliderBlockCreatorLoad822(
                downstream = collector,
            )
        )
    }
}
