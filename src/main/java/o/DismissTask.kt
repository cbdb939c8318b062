package o

/** Dismisses a shown notification (DelayedUpdate posts it). */
class DismissTask(private val host: NotificationHost) : Runnable {
    override fun run() {
        host.dismiss()
    }
}
