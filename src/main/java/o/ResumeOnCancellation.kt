/*
 * A cancellation callback that resumes the given continuation with Unit, so the waiting coroutine
 * goes on when cancellation happens.
 */
package o

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

private class ResumeOnCancellation(
        private val continuation: Continuation<Unit>
) : CancellationCallback() {
    override fun invoke(cause: Any?) {
        continuation.resume(Unit)
    }

    override fun onCancellation(cause: Throwable) {
        continuation.resume(Unit)
    }
}
