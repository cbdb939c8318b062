package o

import java.io.Closeable
import java.util.concurrent.Executor
import kotlin.coroutines.AbstractCoroutineContextKey
import kotlinx.coroutines.CoroutineDispatcher as ContextElement

/**
 * [ContextElement] that provides an [Executor] and can be closed.
 */
abstract public class ExecutorElement : ContextElement(), Closeable {
    abstract public fun executor(): Executor

    /**
     * Polymorphic key under ContextElement.Key, so context[ExecutorElement] finds an element
     * stored under the base key.
     */
    @OptIn(ExperimentalStdlibApi::class)
    companion object Key : AbstractCoroutineContextKey<ContextElement, ExecutorElement>(ContextElement.Key, {
                                                                                                 /**
                                                                                                  * The cast check returns the element only when it
                                                                                                  * really is an ExecutorElement; any other
                                                                                                  * ContextElement gives null.
                                                                                                  */
                                                                                                 if (it is ExecutorElement) {
                                                                                                     it
                                                                                                 } else {
                                                                                                     null
                                                                                                 }
                                                                                             })
}
