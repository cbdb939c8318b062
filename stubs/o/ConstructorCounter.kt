package o

/**
 * Stand-in: the counter that o/FactoryCandidatesHolder holds (no member is used).
 */
class ConstructorCounter
