package app

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/**
 * kotlinx.coroutines 1.4's scoped coroutine base as ScopedCoroutine extends it (internal in the served 1.8.1): its
 * result goes on through the dispatcher when [resumeDispatched], else directly.
 */
abstract class ContinuationBase<in T>(
    override val context: CoroutineContext,
    private val resumable: Boolean,
    private val resumeDispatched: Boolean
) : Continuation<T> {
    override fun resumeWith(result: Result<T>) {
        val state = result.fold({ it }, { it })
        if (resumeDispatched) resumeIntercepted(state) else resume(state)
    }

    protected abstract fun resumeIntercepted(o: Any?)

    protected abstract fun resume(o: Any?)

    abstract fun isResumable(): Boolean
}

/** A coroutine's state (a value, or the Throwable it failed with) as the result its caller resumes with. */
object ResultWrapper {
    @Suppress("UNCHECKED_CAST")
    fun <T> wrap(o: Any?, continuation: Continuation<T>): Result<T> =
        if (o is Throwable) Result.failure(o) else Result.success(o as T)
}

object ResumeDispatcher {
    fun <T> dispatch(continuation: Continuation<T>, result: Result<T>) = continuation.resumeWith(result)
}
