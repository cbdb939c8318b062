/*
 * Turns a flow of cached responses into a flow of their JSON strings by wrapping each collector in
 * a ContentCollector.
 */
package com.prirero.android.models.ds

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ContentFlow(
    private val source: Flow<Any?>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(ContentCollector(collector))
    }

}
