package o

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.flow

/**
 * A flow of this package's collectors with a current value, read as a function (ReadOnlyValueFlow's
 * state type; `o.ValueHolder` is another class).
 */
interface ValueStateFlow<T> : FusedFlow<T> {
    fun getValue(): T
}

/**
 * A state flow fused with a following buffer or context: with a capacity of 0, 1 or -2 that drops
 * the oldest value it is already conflated and stays as it is; otherwise it is collected through a
 * channel with the given context, capacity and overflow.
 */
fun <T> fuseValueHolder(
    source: ValueStateFlow<T>,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
): FusedFlow<T> {
    if ((capacity in 0..1 || capacity == -2) && onBufferOverflow == BufferOverflow.DROP_OLDEST) return source
    val channelled = flow<T> {
        val target = this
        source.collect(object : ValueCollector<T> {
            override suspend fun emit(value: T) = target.emit(value)
        })
    }.buffered(context, capacity, onBufferOverflow)
    return object : FusedFlow<T> {
        override suspend fun collect(collector: ValueCollector<in T>) = channelled.collect { collector.emit(it) }
    }
}
