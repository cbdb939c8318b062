/*
 * Maps a flow of nullable cached responses to their JSON strings, subscribing to the source
 * through a new SlotsStringExtractor on each collect.
 */
package com.prirero.android.models.agenda

import core.CachedResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SlotsStringFlow(private val source: Flow<CachedResponse?>) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(
            SlotsStringExtractor(collector)
        )
    }

}
