/*
 * Builds unstarted ObjectAnimators that scale a view's X or Y axis between two factors. Callers
 * start and combine them.
 */
package app

import android.animation.ObjectAnimator
import android.view.View

/** The scale animators of ClapsView's clap icons. */
object ClapAnimations {
    fun scaleX(view: View, from: Float, to: Float): ObjectAnimator = ObjectAnimator.ofFloat(view, View.SCALE_X, from, to)

    fun scaleY(view: View, from: Float, to: Float): ObjectAnimator = ObjectAnimator.ofFloat(view, View.SCALE_Y, from, to)
}
