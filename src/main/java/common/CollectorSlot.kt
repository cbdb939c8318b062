/*
 * Tracks one collector's position in a BufferedSharedFlow: allocation starts it at the flow's
 * startIndex and may lower the flow's minCollectorIndex, and release resets it and hands the old
 * index back to the flow.
 */
package common

import kotlin.coroutines.Continuation
import common.DebugChecks as DebugSupport

internal class CollectorSlot : FlowSlot() {
    @JvmField var continuation: Continuation<Unit>? = null
    @JvmField var index: Long = -1L

    override fun tryAllocate(flow: Any?): Boolean {
        val list = flow as BufferedSharedFlow<*>
        // An index of -1 marks a free slot, so a non-negative index means the slot is in use and
        // allocation fails.
        if (index >= 0) return false // already allocated
        val tail = list.startIndex
        if (tail < list.minCollectorIndex) list.minCollectorIndex = tail
        this.index = tail
        return true
    }

    override fun release(flow: Any?): Array<Continuation<Unit>?> {
        val list = flow as BufferedSharedFlow<*>
        DebugSupport.assertionsEnabled()
        val idx = index
        continuation = null
        index = -1L
        return list.releaseCollectorIndex(idx)
    }
}
