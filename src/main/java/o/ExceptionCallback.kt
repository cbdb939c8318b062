/*
 * Callback node that is also a function of Throwable; subclasses implement handle.
 */
package o

abstract class ExceptionCallback : CallbackNode(), (Throwable) -> Unit {
    abstract fun handle(cause: Throwable)
}
