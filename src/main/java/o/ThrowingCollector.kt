package o

import kotlinx.coroutines.flow.FlowCollector

/** A collector for a flow that already failed with [cause]: a value emitted to it throws the cause. */
class ThrowingCollector<T>(private val cause: Throwable) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        throw cause
    }
}
