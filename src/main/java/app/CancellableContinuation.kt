package app

import kotlinx.coroutines.Job

/** The members of kotlinx.coroutines 1.4's cancellable continuation that its child handler calls (internal in 1.8.1). */
interface CancellableContinuation<in T> {
    /** The cause the continuation is cancelled with when its parent job is. */
    fun getContinuationCancellationCause(parent: Job): Throwable

    fun parentCancelled(cause: Throwable)
}
