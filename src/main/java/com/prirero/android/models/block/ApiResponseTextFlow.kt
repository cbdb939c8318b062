/*
 * Turns a flow of cached responses into a flow of their JSON text by collecting the source through
 * ApiResponseTextCollector.
 */
package com.prirero.android.models.block

import core.CachedResponse
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.Flow

class ApiResponseTextFlow(
    private val source: Flow<CachedResponse?>,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) = source.collect(ApiResponseTextCollector(collector))
}
