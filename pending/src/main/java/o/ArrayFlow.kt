package o

class ArrayFlow<T>(private val elements: Array<T>) : ValueSource<T> {

    override suspend fun collect(values: Collector<T>) {
        // Emits in array order; an empty array completes without emitting.
        for (elem in elements) {
            values.emit(elem)
        }
    }

}
