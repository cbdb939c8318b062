/*
 * Bridges a step-reading callback to a suspended coroutine: a step total resumes it with a map of
 * from, to and steps, and an error resumes it with an exception.
 */
package o

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class StepCallback(
        private val continuation: Continuation<Map<String, Any>>,
        private val start: Long,
        private val end: Long
) : StepDataProvider.Callback {

    override fun onValueReady(result: Int) = continuation.resume(mapOf(
            "from" to start,
            "to" to end,
            "steps" to result
    ))

    /**
     * A null error message falls back to a fixed hint text.
     */
    override fun onValueError(errorMessage: String?) = continuation.resumeWithException(
            Exception(errorMessage
                    ?: "StepManager - GoogleSignIn is Null, did u call StepManager.init() ?"))
}
