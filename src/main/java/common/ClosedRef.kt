/*
 * Marks a closed channel. It acts both as a pending sender and as a receive target, so queue code
 * that meets it on either side resumes at once and finds the closure.
 */
package common

internal class ClosedRef<E>(
    @JvmField val cause: Throwable?
) : PendingSend(), ReceiveTarget<E> {
    override fun tryResumeSend(otherOp: LinkedQueueNode.PrepareOperation?) = ChannelTokens.RESUME_TOKEN

    override fun tryResumeReceive(value: E, otherOp: LinkedQueueNode.PrepareOperation?) = ChannelTokens.RESUME_TOKEN

    override fun resumeSendClosed(closed: ClosedRef<*>) {
        DebugChecks.assertionsEnabled()
    }

    /**
     * Returning itself rather than a value lets offer and poll callers recognise the closed
     * marker.
     */
    override fun offerResult(): Any = this

    override fun pollResult() = this

    override fun completeResumeReceive(value: E) {}

    override fun completeResumeSend() {}

    override fun toString(): String = "Closed@${Integer.toHexString(System.identityHashCode(this))}[$cause]"
}
