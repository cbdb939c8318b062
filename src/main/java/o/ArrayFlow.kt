package o

import kotlinx.coroutines.flow.Flow as ValueSource
import kotlinx.coroutines.flow.FlowCollector as Collector

class ArrayFlow<T>(private val elements: Array<T>) : ValueSource<T> {

    override suspend fun collect(values: Collector<T>) {
        // Emits in array order; an empty array completes without emitting.
        for (elem in elements) {
            values.emit(elem)
        }
    }

}
