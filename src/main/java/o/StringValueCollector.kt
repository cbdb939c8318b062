/*
 * Forwards the response JSON of each cached response downstream; null responses and responses
 * without JSON are dropped silently.
 */
package o

import core.CachedResponse
import kotlinx.coroutines.flow.FlowCollector

class StringValueCollector(private val collector: FlowCollector<String>) : FlowCollector<CachedResponse?> {
    override suspend fun emit(value: CachedResponse?) {
        value?.responseJson?.also { collector.emit(it) }
    }
}
