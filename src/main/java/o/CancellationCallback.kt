package o

/** A completion handler that is also told of a cancellation (kotlinx.coroutines 1.4's, internal in 1.8.1). */
abstract class CancellationCallback {
    abstract fun invoke(cause: Any?)

    abstract fun onCancellation(cause: Throwable)
}
