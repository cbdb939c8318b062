/*
 * Exposes a flow of cached responses as a flow of their JSON strings through StringValueCollector.
 */
package o

import core.CachedResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StringValueFlow(private val source: Flow<CachedResponse>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(StringValueCollector(collector))
    }
}
