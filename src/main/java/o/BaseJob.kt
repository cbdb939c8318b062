package o

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job

/**
 * kotlinx.coroutines 1.4's JobSupport as CompletableValueJob uses it (internal in the served 1.8.1): a job that
 * completes with a value, on the served CompletableDeferred; cancelling its parent cancels it.
 */
abstract class BaseJob(active: Boolean) {
    private var result = CompletableDeferred<Any?>()

    protected fun attachToParent(parent: Job?) {
        result = CompletableDeferred(parent)
    }

    protected suspend fun awaitValue(): Any? = result.await()

    protected fun completeWithValue(value: Any?): Boolean = result.complete(value)

    abstract fun completesOnCancel(): Boolean
}
