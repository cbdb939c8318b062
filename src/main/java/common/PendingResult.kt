package common

/**
 * A result that completes later.
 */
interface PendingResult
