package o

class EventFlow<T : Any> private constructor(initialValue: T?) {
    private val state: MutableValueState<Pair<Int, T?>>

    @JvmField
    val events: ValueStream<T>

    class NonNullValueStream<T : Any> internal constructor(
        private val property: ValueStream<Pair<Int, T?>>
    ) : ValueStream<T> {
        override suspend fun collect(values: ValueCollector<T>) {
            property.collect(NonNullValueCollector(values))
        }
    }

    init {
        // Version starts at Int.MIN_VALUE with a null value, so collectors receive nothing until
        // the first send.
        state = ValueStates.create(Pair(Int.MIN_VALUE, initialValue))
        events = NonNullValueStream(state)
    }

    // The argument is ignored.
    constructor(b: Byte) : this(null)

    constructor() : this(0.toByte())

    // The version is bumped on every call so that equal values are still delivered again.
    fun send(data: T) {
        state.value = Pair(state.value.first + 1, data)
    }
}
