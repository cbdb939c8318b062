/*
 * A flow that passes on only the non-null responseJson strings of the source's CachedResponse
 * items.
 */
package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class StringFieldFlow(private val source: Flow<Any?>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(StringFieldCollector(collector))
    }
}
