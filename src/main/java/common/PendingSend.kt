package common

/** Plain stand-in: a sender waiting in a channel's queue (ClosedRef). */
internal abstract class PendingSend {
    abstract fun tryResumeSend(otherOp: LinkedQueueNode.PrepareOperation?): Any?

    abstract fun completeResumeSend()

    abstract fun resumeSendClosed(closed: ClosedRef<*>)
}

/** Plain stand-in: a receiver waiting in a channel's queue (ClosedRef). */
internal interface ReceiveTarget<in E> {
    fun offerResult(): Any

    fun pollResult(): Any

    fun tryResumeReceive(value: E, otherOp: LinkedQueueNode.PrepareOperation?): Any?

    fun completeResumeReceive(value: E)
}

/** Plain stand-in: a node of a channel's queue and its prepare step (ClosedRef). */
internal open class LinkedQueueNode {
    class PrepareOperation
}

/** The channel's resume token. */
internal object ChannelTokens {
    @JvmField
    val RESUME_TOKEN = Any()
}

/** Plain stand-in: the debug-only assertions (ClosedRef). */
internal object DebugChecks {
    fun assertionsEnabled() {}
}
