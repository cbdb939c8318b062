package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** kotlinx.coroutines' onStart as a flow (ScopedPagingFlow): the action runs before each collection of the upstream. */
class StartHookStream<T>(private val action: suspend () -> Unit, private val upstream: Flow<T>) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        action()
        upstream.collect(collector)
    }
}

/**
 * kotlinx.coroutines' onCompletion as a flow (ScopedPagingFlow): the action gets the cause (null
 * when the upstream completed) once each collection ends; the cause is then rethrown.
 */
class CompletionHookStream<T>(private val upstream: Flow<T>, private val action: suspend (Throwable?) -> Unit) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        try {
            upstream.collect(collector)
        } catch (e: Throwable) {
            action(e)
            throw e
        }
        action(null)
    }
}
