package app

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.view.View

/**
 * A view's fade in and out (app.BrandingPresenter.FadeListener runs them): prepare() starts a fade
 * from the view's current alpha; the view is invisible once faded out.
 */
class FadeController(val view: View) {
    val showAnimator: ObjectAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, 1f)
    val hideAnimator: ObjectAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, 0f).apply {
        addListener(object : AnimatorListenerAdapter() {
            private var cancelled = false

            override fun onAnimationStart(animation: Animator) {
                cancelled = false
            }

            override fun onAnimationCancel(animation: Animator) {
                cancelled = true
            }

            override fun onAnimationEnd(animation: Animator) {
                if (!cancelled) view.visibility = View.INVISIBLE
            }
        })
    }

    fun prepare() {
        showAnimator.setFloatValues(view.alpha, 1f)
        hideAnimator.setFloatValues(view.alpha, 0f)
    }
}
