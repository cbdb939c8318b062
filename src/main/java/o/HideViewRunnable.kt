/*
 * Runnable that hides the holder's view by setting it to GONE when run.
 */
package o

import android.view.View

class HideViewRunnable(private val holder: ValueHandler<*>) : Runnable {
    override fun run() {
        (holder.view as View).visibility = View.GONE
    }
}
