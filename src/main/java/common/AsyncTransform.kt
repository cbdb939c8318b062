package common

/**
 * Turns an input into a result that completes later.
 */
interface AsyncTransform {
    @Throws(Exception::class)
    fun transform(it: Any?): PendingResult
}
