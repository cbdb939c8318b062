/*
 * Connects instance to the job this node is attached to: that job's cancellation reaches
 * instance.parentCancelled, and childCancelled forwards to the job.
 */
package o

class JobCompletionHandler(@JvmField val instance: ChildJob) : JobCancellingNode(), ChildHandle {

    override fun invoke(cause: Throwable?) {
        instance.parentCancelled(job)
    }

    override val parent: ParentJob
        get() = job

    override fun childCancelled(cause: Throwable?): Boolean {
        return job.childCancelled(cause)
    }

}
