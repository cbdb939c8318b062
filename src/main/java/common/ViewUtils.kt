package common

import android.view.View
import android.view.ViewTreeObserver

object ViewUtils {
    /** Runs the action once, after the view's next layout (when its measured size is known). */
    @JvmStatic
    fun runOnLayout(view: View, action: Runnable) {
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                action.run()
            }
        })
    }
}
