package o

/**
 * Stand-in for kotlinx.coroutines' heap node (internal in the served 1.8.1): the heap that holds it and its index there, as o/PriorityHeap keeps them.
 */
interface HeapNode {
    var heap: PriorityHeap<*>?
    var index: Int
}
