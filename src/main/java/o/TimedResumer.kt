/*
 * Schedules a cancellable continuation to resume after a delay in milliseconds.
 */
package o

import kotlinx.coroutines.CancellableContinuation

interface TimedResumer {
    fun resumeAfter(timeMillis: Long, continuation: CancellableContinuation<in Unit>)
}
