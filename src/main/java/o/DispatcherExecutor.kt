/*
 * Adapts a CoroutineDispatcher to Executor; dispatcher must be assigned before execute or
 * toString, or the lateinit access throws.
 */
package o

import java.util.concurrent.Executor

import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineDispatcher

/**
 * [Executor] that hands each task to [dispatcher].
 */
class DispatcherExecutor : Executor {
    lateinit var dispatcher: CoroutineDispatcher
    override fun execute(command: Runnable) {
        dispatcher.dispatch(EmptyCoroutineContext, command)
    }

    override fun toString(): String = dispatcher.toString()
}
