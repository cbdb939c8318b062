/*
 * Pairs a completion result with the callback to run on cancellation.
 */
package o

internal data class CompletedWithCancellation(
    val result: Any?,
    @JvmField val onCancellation: (cause: Throwable) -> Unit
)
