/*
 * Wraps a caller's continuation so that results flow back to it, either directly or redispatched
 * through its interceptor, and exposes it as the caller's stack frame.
 */
package app

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

internal open class ScopedCoroutine<in T>(
    context: CoroutineContext,
    uCont: Continuation<T>
) : ContinuationBase<T>(context, resumable = true, resumeDispatched = true), CoroutineStackFrame {

    @JvmField
    @Suppress("UNCHECKED_CAST")
    val continuation = uCont

    final override val callerFrame: CoroutineStackFrame?
        get() = continuation as? CoroutineStackFrame

    /**
     * Goes through the continuation's interceptor so the wrapped result arrives on the caller's
     * dispatcher; resume below skips that step.
     */
    override fun resumeIntercepted(o: Any?) =
        ResumeDispatcher.dispatch(continuation.intercepted(), ResultWrapper.wrap(o, continuation))

    override fun resume(o: Any?) =
        continuation.resumeWith(ResultWrapper.wrap(o, continuation))

    final override fun isResumable(): Boolean = true

    final override fun getStackTraceElement(): StackTraceElement? = null
}
