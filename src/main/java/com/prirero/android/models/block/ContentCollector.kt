/*
 * Unwraps a stream of cached responses into their JSON text, passing only non-null bodies to the
 * wrapped string collector.
 */
package com.prirero.android.models.block

import kotlinx.coroutines.flow.FlowCollector
import core.CachedResponse

class ContentCollector(
    private val collector: FlowCollector<String>
) : FlowCollector<CachedResponse?> {

    // Responses without content are skipped
    override suspend fun emit(res: CachedResponse?) {
        res?.responseJson?.let { content ->
            collector.emit(content)
        }
    }

}
