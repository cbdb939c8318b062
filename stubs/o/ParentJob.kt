package o

/**
 * Stand-in for kotlinx.coroutines' job support as o/JobCompletionHandler reaches it (childCancelled is internal in the served 1.8.1): a parent job that a child tells of its failure.
 */
interface ParentJob {
    fun childCancelled(cause: Throwable?): Boolean
}
