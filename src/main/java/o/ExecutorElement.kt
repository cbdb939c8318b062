package o

import java.io.Closeable
import java.util.concurrent.Executor
import kotlin.coroutines.AbstractCoroutineContextKey
import kotlinx.coroutines.CoroutineDispatcher

/**
 * [CoroutineDispatcher] that provides an [Executor] and can be closed.
 */
abstract public class ExecutorElement : CoroutineDispatcher(), Closeable {
    abstract public fun executor(): Executor

    /**
     * Polymorphic key under CoroutineDispatcher.Key, so context[ExecutorElement] finds an element
     * stored under the base key.
     */
    @OptIn(ExperimentalStdlibApi::class)
    companion object Key : AbstractCoroutineContextKey<CoroutineDispatcher, ExecutorElement>(CoroutineDispatcher.Key, {
                                                                                                 /**
                                                                                                  * The cast check returns the element only when it
                                                                                                  * really is an ExecutorElement; any other
                                                                                                  * CoroutineDispatcher gives null.
                                                                                                  */
                                                                                                 if (it is ExecutorElement) {
                                                                                                     it
                                                                                                 } else {
                                                                                                     null
                                                                                                 }
                                                                                             })
}
