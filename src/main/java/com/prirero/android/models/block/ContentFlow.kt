/*
 * Exposes the JSON strings of cached responses; each collect runs the source through a new
 * ContentCollector.
 */
package com.prirero.android.models.block

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import core.CachedResponse

class ContentFlow(
    private val source: Flow<CachedResponse?>
) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(ContentCollector(collector))
    }
}
