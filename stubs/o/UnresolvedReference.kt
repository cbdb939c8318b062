package o

/**
 * Stand-in: the unresolved reference that o/NonRetryableReference's deferred resolution waits for (no member is used).
 */
class UnresolvedReference
