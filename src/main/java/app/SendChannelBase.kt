package app

/**
 * Plain stand-in for kotlinx.coroutines 1.4's AbstractSendChannel (1.8.1 rewrote its channels),
 * as LinkedQueueChannel extends it: the elements it buffers in order, and the token that closes
 * it.
 */
internal abstract class SendChannelBase<E>(@JvmField val onUndeliveredElement: ((E) -> Unit)?) {
    protected abstract val isBufferAlwaysFull: Boolean
    protected abstract val isBufferFull: Boolean
    protected abstract val isBuffered: Boolean
    protected abstract val isConflatedDropOldest: Boolean

    /** The buffered elements, oldest first. */
    private val queue = ArrayDeque<SendNode>()
    private var closed: Receiver<*>? = null

    /** The closed token once closed; else OFFER_FAILED, as no receiver waits here. */
    protected open fun offerInternal(element: E): Any = closed ?: OFFER_FAILED

    /** Buffers the element and gives null, or gives the closed token. */
    protected fun takeFirstReceiveOrPeekClosed(element: E): Any? {
        closed?.let { return it }
        queue.addLast(BufferedElement(element))
        return null
    }

    /** The oldest buffered element, taken from the buffer; null when there is none. */
    @Suppress("UNCHECKED_CAST")
    fun poll(): E? = (queue.removeFirstOrNull() as BufferedElement<E>?)?.element

    /**
     * Closes with the token: later offers get it, and the nodes still queued go to closeWaiters
     * (none as null, one as itself, more as a list).
     */
    fun close(token: Receiver<*>) {
        if (closed != null) return
        closed = token
        val waiting = ArrayList(queue)
        queue.clear()
        closeWaiters(if (waiting.isEmpty()) null else if (waiting.size == 1) waiting[0] else waiting, token)
    }

    protected abstract fun closeWaiters(result: Any?, property: Receiver<*>)

    /** An element in the buffer; no sender waits on it. */
    class BufferedElement<E>(@JvmField val element: E) : SendNode {
        override fun resumeSendClosed(closed: Receiver<*>) {
        }
    }
}

/** 1.4's name of the channel base. */
internal typealias SendBuffer<E> = SendChannelBase<E>

/** A queued sender, resumed when the channel closes. */
internal interface SendNode {
    fun resumeSendClosed(closed: Receiver<*>)
}

/** The result of an offer that no receiver took. */
internal val OFFER_FAILED: Any = Any()
