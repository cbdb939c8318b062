package o

/** Plain stand-in: an operation that performs on a proposal (ConsensusHolder). */
abstract class OperationDescriptor {
    abstract fun perform(proposal: Any?): Any?

    abstract fun operation(): OperationDescriptor?
}

/** The marker of a decision not made yet. */
object ConsensusMarkers {
    @JvmField
    val UNDECIDED = Any()
}

/** Plain stand-in: the debug-only assertions (ConsensusHolder). */
object Assertions {
    fun enabled() {}
}
