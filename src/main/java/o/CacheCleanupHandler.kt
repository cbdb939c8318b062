/*
 * Tears down each PrireRoWebView sent as a message object on this handler's looper, unless it is
 * persistent: its cache is cleared, it is detached from any parent ViewGroup, and it is destroyed.
 */
package o

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.ViewGroup

internal class CacheCleanupHandler(looper: Looper) : Handler(looper) {
    override fun handleMessage(msg: Message) {
        val view = msg.obj as PrireRoWebView

        if (view.isPersistent) {
            return
        }
        view.clearCache(false)
        view.clearView()
        if (view.parent != null && view.parent is ViewGroup) {
            (view.parent as ViewGroup).removeView(view)
        }
        view.destroy()
    }

}
