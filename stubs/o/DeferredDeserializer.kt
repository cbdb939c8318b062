package o

/**
 * Stand-in: the deferred resolution that o/NonRetryableReference extends; by default a failed resolution may be retried.
 */
open class DeferredDeserializer(@JvmField val reference: UnresolvedReference?) {
    open fun canRetry(e: Throwable?): Boolean = true
}
