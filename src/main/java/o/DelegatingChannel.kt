/*
 * Runs as a coroutine that is also a Channel. Every channel operation is delegated to settings.
 * Cancelling the coroutine, whether through cancel or through its own job, cancels settings with
 * one CancellationException and then cancels the coroutine itself. The file-level suppressions and
 * opt-in give access to internal coroutine members such as cancelCoroutine.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "DEPRECATION_ERROR")
@file:OptIn(InternalCoroutinesApi::class)

package o

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.JobCancellationException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ChannelIterator

public open class DelegatingChannel<E> internal constructor(
    context: CoroutineContext,
    protected val settings: Channel<E>
) : AbstractCoroutine<Unit>(context, initParentJob = true, active = true),
    Channel<E> by settings {

    @Deprecated(level = DeprecationLevel.HIDDEN, message = "Since 1.2.0, binary compatibility with versions <= 1.1.x")
    override fun cancel() {
        cancel(null)
    }

    override fun cancel(cause: CancellationException?) {
        // Returns early once the job is already cancelled, so settings is not cancelled a second
        // time with a fresh cause.
        if (isCancelled) return
        // A null cause becomes a JobCancellationException carrying the job's default message and
        // this coroutine.
        val actualCause = cause ?: JobCancellationException(cancellationExceptionMessage(), null, this)
        val exception = actualCause.toCancellationException(null)
        settings.cancel(exception)
        cancelCoroutine(exception)
    }

    override fun cancelInternal(cause: Throwable) {
        // The job machinery passes any Throwable here. It is turned into a CancellationException
        // so the channel and the coroutine receive the same exception.
        val exception = cause.toCancellationException(null)
        settings.cancel(exception)
        cancelCoroutine(exception)
    }

    @Deprecated(
        level = DeprecationLevel.WARNING,
        message = "Deprecated in the favour of 'trySend' method",
        replaceWith = ReplaceWith("trySend(element).isSuccess")
    )
    public override fun offer(element: E): Boolean = settings.offer(element)

    public suspend override fun send(element: E) = settings.send(element)

    public override fun trySend(element: E) = settings.trySend(element)

    public override suspend fun receiveCatching() = settings.receiveCatching()

    public override fun close(cause: Throwable?): Boolean = settings.close(cause)

    public override fun poll(): E? = settings.poll()

    override fun iterator(): ChannelIterator<E> = settings.iterator()
}
