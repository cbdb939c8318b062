package o

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/** The flow helpers that the stored-response loaders call under this name, and the requests' context switch. */
object FlowHelpers {
    /** The assembly hook that o.ParallelFlowable.from passes each new instance through, when set. */
    @JvmField
    var initViewTreeOwners: AssemblyHook? = null

    /** [value] passed through [hook]. */
    @JvmStatic
    fun read(hook: AssemblyHook, value: Any): Any = hook.apply(value)

    /** The flow's first value (NoSuchElementException when it ends empty). */
    suspend fun <T> write(flow: Flow<T>): T = flow.first()

    /**
     * Runs a completion handler with the cause; when the handler fails too, the cause is kept as suppressed in its
     * error.
     */
    suspend fun <T> invokeSafely(collector: FlowCollector<T>, handler: suspend (FlowCollector<T>, Throwable?) -> Unit?, cause: Throwable?) {
        try {
            handler(collector, cause)
        } catch (e: Throwable) {
            if (cause != null && cause !== e) e.addSuppressed(cause)
            throw e
        }
    }

    /** [block]'s result, run in [context] (o.ReflectiveAudioFetchContinuation's request). */
    suspend fun <T> runInContext(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T =
        withContext(context, block)
}
