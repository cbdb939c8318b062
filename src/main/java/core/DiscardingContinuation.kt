package core

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Continuation with an empty context that ignores the result it is resumed with.
 */
object DiscardingContinuation : Continuation<Any?> {
    override val context: CoroutineContext
        get() = EmptyCoroutineContext

    /**
     * Both successful values and failures are dropped here, so nothing resumed through this object
     * is observed.
     */
    override fun resumeWith(result: Result<Any?>) {
    }
}
