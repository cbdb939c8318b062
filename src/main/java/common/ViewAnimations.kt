package common

import android.animation.ValueAnimator
import android.view.View

object ViewAnimations {
    /** Animates the view's height from its current one to [height] pixels. */
    @JvmStatic
    fun expandTo(view: View, height: Int) {
        ValueAnimator.ofInt(view.height, height).apply {
            addUpdateListener {
                view.layoutParams = view.layoutParams.apply { this.height = it.animatedValue as Int }
            }
        }.start()
    }
}
