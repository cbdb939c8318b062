/*
 * A channel buffer that never reports itself full, so senders are not suspended, and that flags
 * itself as conflated with drop-oldest. Offers go to the base buffer first. A failed offer is
 * handed to a waiting receiver or ends on a closed token. On close, leftover senders are released.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EQUALS_MISSING")

package app

import kotlinx.coroutines.internal.UndeliveredElementException
import kotlinx.coroutines.internal.callUndeliveredElementCatchingException

internal class LinkedQueueChannel<E>(
    onUndeliveredElement: ((E) -> Unit)?
) : SendBuffer<E>(onUndeliveredElement) {
    override val isBufferAlwaysFull: Boolean get() = false
    override val isBufferFull: Boolean get() = false
    override val isBuffered: Boolean get() = true

    override val isConflatedDropOldest: Boolean get() = true

    /**
     * Returns either OFFER_SUCCESS or a Receiver; any other base result is treated as an error.
     */
    override fun offerInternal(element: E): Any {
        while (true) {
            val result = super.offerInternal(element)
            when {
                result === OFFER_SUCCESS -> return OFFER_SUCCESS
                result === OFFER_FAILED -> {
                    // null means the element was taken; a closed token ends the offer, anything else retries
                    val receive = takeFirstReceiveOrPeekClosed(element) ?: return OFFER_SUCCESS
                    if (receive is Receiver<*>) return receive
                }
                result is Receiver<*> -> return result
                else -> error("Invalid offerInternal result $result")
            }
        }
    }

    /**
     * result holds the pending senders: null for none, a single SendNode, or an ArrayList of them.
     * Buffered elements go to onUndeliveredElement, and other senders are resumed with the close.
     * Handler errors are chained into one exception that is thrown only after every sender is
     * processed.
     */
    override fun closeWaiters(result: Any?, property: Receiver<*>) {
        var undeliveredElementException: UndeliveredElementException? = null
        @Suppress("UNCHECKED_CAST")
        when {
            result == null -> {}
            result !is ArrayList<*> -> {
                val send = result as SendNode
                if (send is SendChannelBase.BufferedElement<*>) {
                    undeliveredElementException = onUndeliveredElement?.callUndeliveredElementCatchingException(send.element as E, null)
                } else {
                    send.resumeSendClosed(property)
                }
            }
            else -> for (i in result.size - 1 downTo 0) {
                val send = result[i] as SendNode
                if (send is SendChannelBase.BufferedElement<*>) {
                    undeliveredElementException = onUndeliveredElement?.callUndeliveredElementCatchingException(send.element as E, undeliveredElementException)
                } else {
                    send.resumeSendClosed(property)
                }
            }
        }
        if (undeliveredElementException != null) throw undeliveredElementException
    }
}
