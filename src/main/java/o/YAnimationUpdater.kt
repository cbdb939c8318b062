/*
 * Moves view vertically on each animation frame by writing the animator's Float value into view.y.
 */
package o

import android.animation.ValueAnimator
import android.view.View

class YAnimationUpdater(private val view: View) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        view.y = animation.animatedValue as Float
        view.requestLayout()
    }
}
