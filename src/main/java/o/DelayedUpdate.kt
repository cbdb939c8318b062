/*
 * Sets the host's notifier to state 4, then posts a DismissTask for the same host to run 500 ms
 * later on the host's handler.
 */
package o

class DelayedUpdate(private val host: NotificationHost) :
    Runnable {
    override fun run() {
        host.notifier.setState(4)
        host.handler.postDelayed(
            DismissTask(
                host
            ), 500
        )
    }
}
