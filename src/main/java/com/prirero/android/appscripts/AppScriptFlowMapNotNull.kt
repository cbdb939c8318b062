package com.prirero.android.appscripts

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Casts each upstream value to a map and emits the value under its `response` key.
 * Values without a `response` key, or with a null one, are skipped.
 */
internal class AppScriptFlowMapNotNull(private val source: Flow<Any>) : Flow<Any> {

    override suspend fun collect(values: FlowCollector<Any>) {
        // Each collect call starts a new collection of source with a fresh collector.
        source.collect(AppScriptFlowMapNotNullCollector(downstream = values))
    }
}
