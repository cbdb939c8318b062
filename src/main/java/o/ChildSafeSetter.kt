/*
 * Extends the internal kotlinx.coroutines ScopeCoroutine, which the file-level suppressions make
 * reachable. It runs as a scope bound to a context and the caller's continuation, and changes only
 * how a child's cancellation is handled.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")

package o

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.flow.internal.ChildCancelledException
import kotlinx.coroutines.internal.ScopeCoroutine

class ChildSafeSetter<T>(
        context: CoroutineContext,
        uCont: Continuation<T>
) : ScopeCoroutine<T>(context, uCont) {
    // ChildCancelledException is reported as handled; any other cause cancels this scope
    override fun childCancelled(cause: Throwable): Boolean {
        if (cause is ChildCancelledException) return true
        return cancelImpl(cause)
    }
}
