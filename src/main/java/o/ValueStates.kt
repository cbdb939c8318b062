package o

import kotlinx.coroutines.flow.MutableStateFlow

/** A stream of values that collectors receive one at a time. */
interface ValueStream<T> {
    suspend fun collect(values: ValueCollector<T>)
}

/** A value stream that holds its current value; a collector gets it first and then each new one. */
interface MutableValueState<T> : ValueStream<T> {
    var value: T
}

object ValueStates {
    /** A state on the served MutableStateFlow (equal values are not sent again). */
    @JvmStatic
    fun <T> create(initial: T): MutableValueState<T> = object : MutableValueState<T> {
        private val state = MutableStateFlow(initial)

        override var value: T
            get() = state.value
            set(value) {
                state.value = value
            }

        override suspend fun collect(values: ValueCollector<T>) {
            state.collect { values.emit(it) }
        }
    }
}
