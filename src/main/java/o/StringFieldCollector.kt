/*
 * Casts each value to CachedResponse and forwards its responseJson, dropping null values and null
 * JSON.
 */
package o

import core.CachedResponse
import kotlinx.coroutines.flow.FlowCollector

internal class StringFieldCollector(private val collector: FlowCollector<String>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        (value as CachedResponse?)?.responseJson?.let { collector.emit(it) }
    }
}
