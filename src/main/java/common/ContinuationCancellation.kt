/*
 * Records the exceptional completion of a cancelled continuation. When no cause is given, it falls
 * back to a CancellationException.
 */
package common

import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import kotlin.coroutines.Continuation
import o.ExceptionalCompletion

internal class ContinuationCancellation(
    continuation: Continuation<*>,
    cause: Throwable?,
    handled: Boolean
) : ExceptionalCompletion(
    cause = cause ?: CancellationException("Continuation $continuation was cancelled normally"),
    handled = handled
) {
    @Volatile
    private var _resumed: Int = 0

    companion object {
        @JvmField
        val resumedUpdater = AtomicIntegerFieldUpdater.newUpdater(ContinuationCancellation::class.java, "_resumed")
    }
}
