package o

/**
 * Holds a [ConstructorCounter].
 */
internal class FactoryCandidatesHolder(@JvmField val counter: ConstructorCounter)
