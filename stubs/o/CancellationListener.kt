package o

/**
 * Stand-in for kotlinx.coroutines' cancel handler base (internal in the served 1.8.1), which o/RemoveOnCancel extends.
 */
abstract class CancellationListener {
    abstract fun invoke(cause: Any?)

    abstract fun onCancellation(cause: Throwable)
}
