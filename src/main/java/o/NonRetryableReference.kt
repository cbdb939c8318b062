/*
 * A DeferredDeserializer whose canRetry returns false for every throwable.
 */
package o

class NonRetryableReference(reference: UnresolvedReference?) : DeferredDeserializer(reference) {
    override fun canRetry(e: Throwable?): Boolean {
        return false
    }
}
