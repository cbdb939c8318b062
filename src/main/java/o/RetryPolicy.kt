package o

/** Gives the next request after a response, or null to stop (CctRequestFactory). */
interface RetryPolicy<I, R> {
    fun nextInput(input: I, result: R): I?
}
