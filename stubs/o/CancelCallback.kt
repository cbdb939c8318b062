package o

/**
 * Stand-in for kotlinx.coroutines' cancel handler (internal in the served 1.8.1), which o/FutureCanceller extends: called with the cause on cancellation.
 */
abstract class CancelCallback : (Throwable?) -> Unit {
    abstract fun handle(cause: Throwable?)
}
