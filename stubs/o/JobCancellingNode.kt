package o

/**
 * Stand-in for kotlinx.coroutines' cancelling job node (internal in the served 1.8.1), which o/JobCompletionHandler extends: the job it is installed on, called with the cause.
 */
abstract class JobCancellingNode : (Throwable?) -> Unit {
    lateinit var job: ParentJob
}
