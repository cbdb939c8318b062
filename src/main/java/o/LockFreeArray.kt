package o

/**
 * kotlinx.coroutines 1.4's LockFreeTaskQueueCore as LockFreeQueue drives it (the served 1.8.1 keeps
 * its state, freezing and copying private): a ring of elements whose state packs the head counter
 * (bits 0-29), the tail counter (bits 30-59) and the frozen and closed bits. A full ring freezes;
 * the queue then moves on to a copy of twice the size. Its changes are made under its lock.
 */
class LockFreeArray<E : Any>(private val capacity: Int, private val singleConsumer: Boolean) {
    @Volatile
    @JvmField
    var _state: Long = 0L

    private val array = arrayOfNulls<Any>(capacity)
    private var next: LockFreeArray<E>? = null

    private fun head(state: Long) = (state and HEAD_MASK).toInt()
    private fun tail(state: Long) = ((state and TAIL_MASK) shr TAIL_SHIFT).toInt()
    private fun withHead(state: Long, head: Int) = (state and HEAD_MASK.inv()) or (head.toLong() and HEAD_MASK)
    private fun withTail(state: Long, tail: Int) = (state and TAIL_MASK.inv()) or ((tail.toLong() shl TAIL_SHIFT) and TAIL_MASK)

    /** Closes the ring unless it is frozen; true when it is closed. */
    @Synchronized
    fun close(): Boolean {
        if (_state and CLOSED_MASK != 0L) return true
        if (_state and FROZEN_MASK != 0L) return false
        _state = _state or CLOSED_MASK
        return true
    }

    /** 0 when added, 1 when the ring is (or now becomes) frozen, 2 when it is closed. */
    @Synchronized
    fun addLast(element: E): Int {
        val state = _state
        if (state and CLOSED_MASK != 0L) return ADD_CLOSED
        if (state and FROZEN_MASK != 0L) return ADD_FROZEN
        val head = head(state)
        val tail = tail(state)
        if (((tail + 2) and (capacity - 1)) == (head and (capacity - 1))) {
            markFrozen()
            return ADD_FROZEN
        }
        array[tail and (capacity - 1)] = element
        _state = withTail(state, (tail + 1) and MAX_COUNTER)
        return ADD_SUCCESS
    }

    /** The first element, taken out; null when empty; EMPTY when frozen (it is in the copy). */
    @Synchronized
    fun removeFirstOrNull(): Any? {
        val state = _state
        if (state and FROZEN_MASK != 0L) return EMPTY
        val head = head(state)
        if (head == tail(state)) return null
        val index = head and (capacity - 1)
        val element = array[index]
        array[index] = null
        _state = withHead(state, (head + 1) and MAX_COUNTER)
        return element
    }

    /** Freezes the ring; its state then. */
    @Synchronized
    fun markFrozen(): Long {
        _state = _state or FROZEN_MASK
        return _state
    }

    /** The copy that takes over from this frozen ring (made once): its elements, head first, in a ring twice the size. */
    @Synchronized
    fun allocateNextCopy(state: Long): LockFreeArray<E> {
        next?.let { return it }
        val copy = LockFreeArray<E>(capacity * 2, singleConsumer)
        var index = head(state)
        val tail = tail(state)
        var count = 0
        while (index != tail) {
            array[index and (capacity - 1)]?.let { copy.array[count++] = it }
            index = (index + 1) and MAX_COUNTER
        }
        copy._state = copy.withTail(state and (HEAD_MASK or TAIL_MASK or FROZEN_MASK).inv(), count)
        next = copy
        return copy
    }

    companion object {
        /** What removeFirstOrNull gives for a frozen ring. */
        @JvmField
        val EMPTY = Any()

        private const val MAX_COUNTER = 0x3fffffff
        private const val HEAD_MASK = 0x3fffffffL
        private const val TAIL_SHIFT = 30
        private const val TAIL_MASK = 0xfffffffc0000000L
        private const val FROZEN_MASK = 1L shl 60
        private const val CLOSED_MASK = 1L shl 61
        private const val ADD_SUCCESS = 0
        private const val ADD_FROZEN = 1
        private const val ADD_CLOSED = 2
    }
}
