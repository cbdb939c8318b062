/*
 * A job attached to the given parent on creation: complete stores a value that the suspending
 * await returns, cast unchecked to T.
 */
package o

import kotlinx.coroutines.Job

internal class CompletableValueJob<T>(reference: Job) : BaseJob(true), CompletableValue<T> {
    init {
        attachToParent(reference)
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun await(): T = awaitValue() as T

    override fun complete(value: T): Boolean = completeWithValue(value)
    override fun completesOnCancel(): Boolean = true
}
