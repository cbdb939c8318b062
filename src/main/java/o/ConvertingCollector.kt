/*
 * Passes each emitted value to the wrapped collector after converting it to the referenced type
 * with the shared Jackson mapper.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

class ConvertingCollector(
    private val values: FlowCollector<Any?>,
    private val reference: TypeReference<Any?>): FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        values.emit(ApiClient.mapper().convertValue(value, reference))
    }
}
