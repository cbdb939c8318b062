package o

import core.DataRepository

/**
 * Acts as a (Throwable) -> Unit error callback; returns normally without rethrowing.
 */
class ErrorMessageLogger(repository: DataRepository): (Throwable) -> Unit {

    override fun invoke(it: Throwable) {
        // The message is read but not used.
        it.message
    }
}
