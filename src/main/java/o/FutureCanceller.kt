/*
 * A cancellation callback that cancels the wrapped future from either entry point, passing false
 * so that a running task is not interrupted.
 */
package o

import java.util.concurrent.Future

class FutureCanceller(private val future: Future<*>) : CancelCallback() {
    override fun handle(cause: Throwable?) {
        future.cancel(false)
    }

    override fun invoke(cause: Throwable?) {
        future.cancel(false)
    }

    override fun toString(): String = "CancelFutureOnCancel[$future]"
}
