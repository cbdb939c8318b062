/*
 * A queue that keeps its current backing array in one volatile field and replaces it with
 * compare-and-set. Each operation loops: it tries the current array and, when that array cannot
 * proceed, freezes it, installs its next copy and retries. A lost compare-and-set needs no
 * handling, because the loop rereads the newer array.
 */
package o

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

class LockFreeQueue<E : Any> {
    @Volatile
    private var _cur: Any = LockFreeArray<E>(8, false)

    /**
     * Subtracting the lower counter from the upper one and masking to 30 bits keeps the count
     * non-negative after wraparound, e.g. upper 2 and lower 0x3ffffffe give 4.
     */
    fun size(): Int {
        val state = (_cur as LockFreeArray<*>)._state
        // difference of the two 30-bit counters packed into the state
        return 0x3fffffff and (((state and 0xfffffffc0000000L) shr 30).toInt() - (0x3fffffffL and state).toInt())
    }

    /**
     * Returns once the current array accepts closing; otherwise the contents move to a fresh copy
     * and closing is retried there.
     */
    fun close() {
        while (true) {
            val cur = _cur as LockFreeArray<E>
            if (cur.close()) return
            CUR.compareAndSet(this, cur, cur.allocateNextCopy(cur.markFrozen()))
        }
    }

    fun addLast(element: E) : Boolean {
        while (true) {
            val cur = _cur as LockFreeArray<E>
            // 0: added, 1: frozen, retry on the next copy, 2: closed
            when (cur.addLast(element)) {
                0 -> return true
                1 -> CUR.compareAndSet(this, cur, cur.allocateNextCopy(cur.markFrozen()))
                2 -> return false
            }
        }
    }

    /**
     * Only the EMPTY sentinel triggers the switch to a next copy; any other token, null included,
     * is returned as is.
     */
    fun removeFirst(): E? {
        while (true) {
            val cur = _cur as LockFreeArray<E>
            val token = cur.removeFirstOrNull()
            if (token !== LockFreeArray.EMPTY) return token as E?
            CUR.compareAndSet(this, cur, cur.allocateNextCopy(cur.markFrozen()))
        }
    }

    companion object {
        private val CUR: AtomicReferenceFieldUpdater<LockFreeQueue<*>, Any> =
            AtomicReferenceFieldUpdater.newUpdater(LockFreeQueue::class.java, Any::class.java, "_cur")
    }
}
