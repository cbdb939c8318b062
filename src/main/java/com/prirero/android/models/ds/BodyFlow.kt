package com.prirero.android.models.ds

import core.CachedResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each collect passes response bodies downstream as plain strings.
 * Maps each response of [upstream] to its body.
 */
class BodyFlow(private val upstream: Flow<CachedResponse?>) : Flow<String> {

    /**
     * This flow is cold: each collect re-collects upstream and passes on only the non-null bodies.
     */
    override suspend fun collect(collector: FlowCollector<String>) {
        // Each collector gets its own BodyCollector and a fresh collection of upstream.
        upstream.collect(BodyCollector(collector))
    }
}
