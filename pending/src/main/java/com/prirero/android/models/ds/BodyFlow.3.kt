package com.prirero.android.models.ds

import common.ApiResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each response of [source] to its body.
 */
class BodyFlow(private val source: Flow<ApiResponse?>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // Each collector gets its own BodyCollector and a fresh collection of source.
        source.collect(BodyCollector(collector))
    }
}
