/*
 * Collects the upstream through EventIdCollector, so collectors of this flow receive plain
 * strings.
 */
package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EventIdFlow(private val upstream: Flow<EventIdResponse?>): Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(EventIdCollector(collector))
    }
}
