package shared

/**
 * Forwards a throwable to the given handler.
 */
internal class ThrowableHandler(private val handler: (Throwable) -> Unit) : ThrowableCallback() {
    override fun invoke(e: Throwable) = handler(e)

    /**
     * Both entry points forward to the same handler, so they behave identically.
     */
    override fun handle(e: Throwable) = handler(e)

}
