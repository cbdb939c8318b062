package shared

/** Plain stand-in: a handler of a throwable (ThrowableHandler). */
internal abstract class ThrowableCallback : (Throwable) -> Unit {
    abstract fun handle(e: Throwable)
}
