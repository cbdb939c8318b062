/*
 * Array-backed binary min-heap of HeapNode elements; peek, poll and remove synchronize on the
 * instance. Each node records its heap and its slot index, which swap keeps in step, so remove
 * reaches a node's slot directly. Removal moves the target to the last slot, then restores order
 * by sifting up or down.
 */
package o

open class PriorityHeap<T> where T : HeapNode, T : Comparable<in T> {
    @JvmField
    var items: Array<T?>? = null

    @Volatile
    var _size: Int = 0

    fun peek(): T? = synchronized(this) { items?.get(0) }

    fun poll(): T? = synchronized(this) { if (_size > 0) removeAt(0) else null }

    fun remove(node: T): Boolean = synchronized(this) {
        when (node.heap) {
            null -> false
            else -> {
                val index = node.index
                Assertions.enabled()
                removeAt(index)
                true
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun removeAt(index: Int): T {
        Assertions.enabled()
        val array = items!!
        // the node to remove is moved into the last slot
        _size--
        if (index < _size) {
            // The element now at index came from the end, so it may be smaller than its parent or
            // larger than its children.
            swap(index, _size)
            // Sift up op
            val parentIndex = (index - 1) / 2
            // Example: removing index 4 gives parent (4-1)/2 = 1; if the moved element is smaller
            // than that parent it rises, otherwise it sinks.
            if (index > 0 && array[index]!! < array[parentIndex]!!) {
                swap(index, parentIndex)
                siftUp(parentIndex)
            } else {
                siftDown(index)
            }
        }
        return array[_size]!!.also {
            Assertions.enabled()
            it.heap = null // never keep reference to removed items
            it.index = -1 // -1 means the element was removed
            array[_size] = null // be sure to free reference
        }
    }

    fun siftUp(idx: Int) {
        var index = idx
        while (index > 0) {
            val array = items!!
            val parentIndex = (index - 1) / 2
            if (array[parentIndex]!! <= array[index]!!) break
            swap(index, parentIndex)
            index = parentIndex
        }
    }

    private fun siftDown(idx: Int) {
        var index = idx
        while (true) {
            var next = 2 * index + 1
            if (next >= _size) break
            val array = items!!
            // Picks the smaller child, so the element swapped down keeps the heap order.
            if (next + 1 < _size && array[next + 1]!! < array[next]!!) next++
            if (array[index]!! <= array[next]!!) break
            swap(index, next)
            index = next
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun swap(i: Int, j: Int) {
        val array = items!!
        val o1 = array[i]!!
        val o2 = array[j]!!
        array[i] = o2
        array[j] = o1
        o2.index = i
        o1.index = j
    }
}
