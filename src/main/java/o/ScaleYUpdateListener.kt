package o

import android.animation.ValueAnimator
import android.view.View

/** Sets the view's vertical scale to the animated value. */
class ScaleYUpdateListener(private val view: View) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        view.scaleY = animation.animatedValue as Float
    }
}
