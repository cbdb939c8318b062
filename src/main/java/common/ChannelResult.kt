/*
 * Wraps a channel operation's outcome in a single holder field. Any value that is not a Failed
 * instance means success. Failed means the operation did not succeed, and its Closed subclass also
 * carries an optional cause.
 */
package common

@JvmInline
public value class ChannelResult<out T> @PublishedApi internal constructor(
    @PublishedApi internal val holder: Any?
) {
    public val isSuccess: Boolean
        get() = holder !is Failed

    public val isClosed: Boolean
        get() = holder is Closed

    public fun getOrNull(): T? =
        if (holder is Failed) null else holder as T

    public fun getOrThrow(): T {
        if (holder !is Failed) return holder as T
        // A Closed result with a cause rethrows that cause. A plain Failed, or a Closed whose
        // cause is null, falls through to error(), which throws IllegalStateException.
        if (holder is Closed) holder.cause?.let { throw it }
        error("Trying to call 'getOrThrow' on a failed channel result: $holder")
    }

    public fun exceptionOrNull(): Throwable? =
        (holder as? Closed)?.cause

    public override fun toString(): String = if (holder is Closed) holder.toString() else "Value($holder)"

    public companion object {
        public val failed: Failed get() = failedInstance

        private val failedInstance = Failed()
    }

    public open class Failed {
        public override fun toString(): String = "Failed"
    }

    public class Closed(
        @JvmField public val cause: Throwable?
    ) : Failed() {
        public override fun equals(other: Any?): Boolean = other is Closed && cause == other.cause
        /**
         * A null cause hashes to 0 here, which matches equals treating two cause-less Closed
         * results as equal.
         */
        public override fun hashCode(): Int = cause.hashCode()
        public override fun toString(): String = "Closed($cause)"
    }
}
