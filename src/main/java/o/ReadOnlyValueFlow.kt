/*
 * Wraps a holder behind a read-only view: getValue and collect go straight to the delegate, and
 * fuse hands this wrapper to fuseValueHolder with the given context, capacity and overflow policy.
 */
package o

import kotlinx.coroutines.channels.BufferOverflow
import o.ValueStateFlow as ValueHolder
import kotlin.coroutines.CoroutineContext

/**
 * Read-only view over a [ValueHolder].
 */
class ReadOnlyValueFlow<T>(setter: ValueHolder<T>) : ValueHolder<T>,
    FusableFlow<T>, ValueView<T> {
    private val delegate: ValueHolder<T> = setter

    override fun fuse(
        context: CoroutineContext,
        capacity: Int,
        onBufferOverflow: BufferOverflow
    ): FusedFlow<T> {
        return fuseValueHolder(this, context, capacity, onBufferOverflow)
    }

    override fun getValue(): T {
        return delegate.getValue()
    }

    override suspend fun collect(collector: ValueCollector<in T>) {
        delegate.collect(collector)
    }

}
