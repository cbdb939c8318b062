package o

/**
 * Stand-in for kotlinx.coroutines' child handle as o/JobCompletionHandler implements it (the tree's app.ChildHandle is deprecated at error level): the parent, and a child's failure handed to it.
 */
interface ChildHandle {
    val parent: ParentJob

    fun childCancelled(cause: Throwable?): Boolean
}
