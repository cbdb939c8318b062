/*
 * Emits one stored value, possibly null, to each collector.
 */
package o

class ValueEmitter internal constructor(private val value: Any?) : ValueCollectable {

    override suspend fun collect(collector: ValueCollector) {
        collector.emit(value)
    }
}
