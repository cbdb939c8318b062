/*
 * Both callbacks ignore their argument and pass the cancellation cause computed from job to the
 * target's parentCancelled.
 */
package app

class ChildContinuation(private var target: CancellableContinuation<*>) : JobNode() {

    override fun handle(e: Throwable?) {
        target.parentCancelled(target.getContinuationCancellationCause(job))
    }

    override fun invoke(o: Any?) {
        target.parentCancelled(target.getContinuationCancellationCause(job))
    }
}
