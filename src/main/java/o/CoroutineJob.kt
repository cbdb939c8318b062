/*
 * Defines a job contract as a coroutine context element: lifecycle queries, cancellation, child
 * attachment, joining and completion callbacks. The file-level suppression removes the opt-in and
 * deprecation errors that naming ChildJob and ChildHandle would otherwise raise. KEY is the single
 * Key under which such a job is found in a context. DefaultCalls holds a parser list and a static
 * helper that fills in invokeOnCompletion's default arguments from a bit mask before delegating to
 * the job.
 */
@file:Suppress("OPT_IN_USAGE_ERROR", "DEPRECATION_ERROR")

package o

import com.bumptech.glide.load.ImageHeaderParser
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ChildJob
import kotlinx.coroutines.ChildHandle
import kotlinx.coroutines.DisposableHandle

/**
 * A background job.
 */
interface CoroutineJob : CoroutineContext.Element {

    fun attachChild(child: ChildJob): ChildHandle

    fun cancel(cause: CancellationException?)

    fun isActive(): Boolean

    fun isCompleted(): Boolean

    fun isCancelled(): Boolean

    fun invokeOnCompletion(handler: (Throwable?) -> Unit): DisposableHandle

    fun getCancellationException(): CancellationException

    suspend fun join()

    fun invokeOnCompletion(
        onCancelling: Boolean,
        invokeImmediately: Boolean,
        handler: (Throwable?) -> Unit
    ): DisposableHandle

    /**
     * Groups a mutable parser list with the default-argument helper below; the two share no state.
     */
    class DefaultCalls {
        @JvmField
        val parsers: MutableList<ImageHeaderParser> = ArrayList()

        /**
         * Returns the backing list itself rather than a copy, so callers see later additions and
         * can add to it.
         */
        @Synchronized
        fun getParsers(): List<ImageHeaderParser> = parsers

        companion object {
            /**
             * Calls [CoroutineJob.invokeOnCompletion]; bit 1 of [mask] selects onCancelling = false,
             * bit 2 selects invokeImmediately = true.
             */
            @JvmStatic
            fun invokeOnCompletionWithDefaults(
                job: CoroutineJob,
                onCancelling: Boolean,
                invokeImmediately: Boolean,
                handler: (Throwable?) -> Unit,
                mask: Int,
                marker: Any?
            ): DisposableHandle {
                // A non-null marker throws, so callers must always pass null here.
                if (marker != null) {
                    throw UnsupportedOperationException("Super calls with default arguments not supported in this target, function: invokeOnCompletion")
                }
                // With mask 3 the job gets onCancelling = false and invokeImmediately = true
                // whatever was passed; with mask 0 both arguments pass through unchanged.
                return job.invokeOnCompletion(
                    if ((mask and 1) != 0) false else onCancelling,
                    if ((mask and 2) != 0) true else invokeImmediately,
                    handler
                )
            }
        }
    }

    /**
     * The private constructor leaves INSTANCE as the only Key, so every lookup by KEY uses the
     * same identity.
     */
    class Key private constructor() : CoroutineContext.Key<CoroutineJob> {
        companion object {
            @JvmField
            internal val INSTANCE = Key()
        }
    }

    companion object {
        @JvmField
        val KEY: Key = Key.INSTANCE
    }
}
