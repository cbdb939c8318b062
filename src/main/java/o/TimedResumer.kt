package o

import kotlinx.coroutines.CancellableContinuation as ResumeHandle

/**
 * Schedules continuation to be resumed after timeMillis milliseconds.
 */
interface TimedResumer {
    fun resumeAfter(timeMillis: Long, continuation: ResumeHandle<in Unit>)
}
