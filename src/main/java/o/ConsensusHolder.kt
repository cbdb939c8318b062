/*
 * Holds one decision that moves once from the undecided marker by compare-and-set on _consensus.
 * perform reuses that decision or makes one from Query, then passes the proposal and the result to
 * complete.
 */
package o

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

private val updater =
    AtomicReferenceFieldUpdater.newUpdater(ConsensusHolder::class.java, Any::class.java, "_consensus")

abstract class ConsensusHolder<T> : OperationDescriptor() {
    @JvmField
    @Volatile
    var _consensus: Any? = ConsensusMarkers.UNDECIDED

    // Computes the decision proposed while none has been made
    abstract fun Query(): Any?

    fun decide(decision: Any?): Any? {
        Assertions.enabled()
        val current = _consensus
        // Once decided, the value stays fixed and later proposals are ignored.
        if (current !== ConsensusMarkers.UNDECIDED) return current
        // Only one thread wins the swap, and every loser returns the winner's value.
        if (updater.compareAndSet(this, ConsensusMarkers.UNDECIDED, decision)) return decision
        // read again, it might have been updated concurrently
        return _consensus
    }

    @Suppress("UNCHECKED_CAST")
    override fun perform(proposal: Any?): Any? {
        var result = _consensus
        if (result === ConsensusMarkers.UNDECIDED) result = decide(Query())
        complete(proposal as T, result)
        return result
    }

    override fun operation(): ConsensusHolder<*> = this

    abstract fun complete(proposedResult: T, result: Any?)
}
