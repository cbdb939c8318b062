package o

/**
 * Stand-in for kotlinx.coroutines' executor dispatcher base (internal in the served 1.8.1), which o/ExecutorTaskRunner extends: runs each block on executor(); initialize() lets a scheduled pool drop cancelled tasks.
 */
import kotlinx.coroutines.CoroutineDispatcher
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledThreadPoolExecutor
import kotlin.coroutines.CoroutineContext

abstract class ExecutorRunnerBase : CoroutineDispatcher() {
    abstract fun executor(): Executor

    fun initialize() {
        (executor() as? ScheduledThreadPoolExecutor)?.removeOnCancelPolicy = true
    }

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        executor().execute(block)
    }
}
