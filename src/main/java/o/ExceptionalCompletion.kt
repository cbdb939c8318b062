package o

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

/**
 * Holds the [cause] of an exceptional completion.
 *
 * @property cause The exception of this completion.
 * @param handled Whether the cause is already marked as handled.
 */
open class ExceptionalCompletion(

    @JvmField
    val cause: Throwable,

    handled: Boolean = false

) {
    /**
     * Kept as a volatile Int (0 or 1) because AtomicIntegerFieldUpdater only works on volatile int
     * fields.
     */
    @Volatile
    @JvmField
    var _handled: Int = if (handled) 1 else 0

    override fun toString(): String = "${javaClass.simpleName}[$cause]"

    companion object {
        /**
         * The field is looked up by the name "_handled"; renaming the property makes newUpdater
         * throw at runtime.
         */
        private val handledUpdater: AtomicIntegerFieldUpdater<ExceptionalCompletion> =
            AtomicIntegerFieldUpdater.newUpdater(ExceptionalCompletion::class.java, "_handled")
    }
}
