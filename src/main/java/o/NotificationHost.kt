package o

import android.os.Handler

/** A shown notification: its state holder and the handler that times it (DelayedUpdate). */
interface NotificationHost {
    val notifier: Notifier
    val handler: Handler

    fun dismiss()

    fun interface Notifier {
        fun setState(state: Int)
    }
}
