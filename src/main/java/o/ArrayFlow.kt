/*
 * A cold Flow that, on each collect, emits the wrapped array's elements one by one in index order.
 */
package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ArrayFlow<T>(private val elements: Array<T>) : Flow<T> {

    override suspend fun collect(values: FlowCollector<T>) {
        for (elem in elements) {
            values.emit(elem)
        }
    }

}
