package o

import android.content.Context
import android.widget.Toast

/** Shows [message] as a toast when run (posted to the main looper). */
class ToastRunnable(private val context: Context, private val message: String) : Runnable {
    override fun run() {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }
}
