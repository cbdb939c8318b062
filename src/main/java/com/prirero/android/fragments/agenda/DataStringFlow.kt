/*
 * Turns cached responses into their JSON strings, dropping null responses and those without JSON.
 */
package com.prirero.android.fragments.agenda

import core.CachedResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DataStringFlow(private val source: Flow<CachedResponse?>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // Each collect call collects the source again.
        source.collect(DataStringCollector(collector))
    }
}
