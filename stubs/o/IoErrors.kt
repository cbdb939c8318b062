package o

/**
 * Stand-in for okio's check of the assertion errors that a socket's stream throws on Android for an I/O failure (getsockname).
 */
object IoErrors {
    fun isIoAssertion(e: AssertionError): Boolean =
        e.cause != null && e.message?.contains("getsockname failed") == true
}
