package o

import android.animation.ValueAnimator
import android.view.View

/** Sets the view's horizontal scale to the animated value. */
class ScaleXUpdateListener(private val view: View) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        view.scaleX = animation.animatedValue as Float
    }
}
