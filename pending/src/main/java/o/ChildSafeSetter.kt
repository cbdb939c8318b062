package o

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.flow.internal.ChildCancelledException

class ChildSafeSetter<T>(
        context: CoroutineContext,
        uCont: Continuation<T>
) : ScopeContinuation<T>(context, uCont) {
    // ChildCancelledException is reported as handled; any other cause cancels this scope
    override fun onChildCancelled(cause: Throwable): Boolean {
        if (cause is ChildCancelledException) return true
        return cancelWithCause(cause)
    }
}
