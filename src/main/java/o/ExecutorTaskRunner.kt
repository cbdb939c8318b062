/*
 * Adapts a supplied Executor to ExecutorRunnerBase, calling initialize once the executor field is
 * set.
 */
package o

import java.util.concurrent.Executor

class ExecutorTaskRunner(private val executor: Executor) : ExecutorRunnerBase() {

    init {
        initialize()
    }

    override fun executor(): Executor = executor
}
