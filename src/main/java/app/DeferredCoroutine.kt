package app

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * kotlinx.coroutines 1.4's DeferredCoroutine as LazyDeferredCoroutine extends it (internal in the served 1.8.1): a
 * coroutine, child of the parent context's job, whose result is awaited; a lazy one runs its block once started.
 */
abstract class DeferredCoroutine<T>(parentContext: CoroutineContext, active: Boolean) : CoroutineScope, Continuation<T> {
    private val result = CompletableDeferred<T>(parentContext[Job])

    override val context: CoroutineContext = parentContext + result

    override val coroutineContext: CoroutineContext get() = context

    override fun resumeWith(result: Result<T>) {
        result.fold({ this.result.complete(it) }, { this.result.completeExceptionally(it) })
    }

    protected open fun onStart() {}

    /** Starts a lazy coroutine; the first call runs its block. */
    fun start(): Boolean {
        if (started) return false
        started = true
        onStart()
        return true
    }

    suspend fun await(): T {
        start()
        return result.await()
    }

    private var started = active
}

/** Runs the created coroutine on its dispatcher; the completion receives its result. */
fun Continuation<Unit>.startCancellable(completion: Continuation<*>) {
    intercepted().resumeWith(Result.success(Unit))
}
