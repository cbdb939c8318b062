/*
 * Maps a flow of nullable cached responses to their JSON payloads, skipping null responses and
 * those without a payload.
 */
package com.prirero.android.models.agenda

import core.CachedResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SlotsUnwrapFlow(
        private val upstream: Flow<CachedResponse?>
): Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        val emitter = SlotsUnwrapEmitter(collector)
        upstream.collect(emitter)
    }
}
