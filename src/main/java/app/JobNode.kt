package app

import kotlinx.coroutines.Job

/**
 * The base of a handler that a job runs when it completes or is cancelled (kotlinx.coroutines 1.4's JobNode,
 * internal in the served 1.8.1): the handlers that ChildContinuation overrides, and the job it belongs to.
 */
abstract class JobNode {
    lateinit var job: Job

    abstract fun handle(e: Throwable?)

    abstract fun invoke(o: Any?)
}
