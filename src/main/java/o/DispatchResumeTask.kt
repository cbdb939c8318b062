package o

/**
 * Resumes [continuation] with [Unit] through [dispatcher].
 */
private class DispatchResumeTask(
    private val dispatcher: TaskDispatcher,
    private val continuation: ResumableContinuation<Unit>
) : Runnable {
    /**
     * The task already runs through dispatcher, so resuming skips a second dispatch.
     */
    override fun run() =
        continuation.resumeUndispatched(dispatcher, Unit)
}
