/*
 * Ties each clap icon's animation to its parent ClapsView. Starting raises the shared
 * activeAnimations counter, and ending hides the icon, detaches it and lowers the counter, so
 * ClapsView can cap how many icons run at once.
 */
package app

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.ImageView

class ClapAnimatorListener(
    private val clapsView: ClapsView,
    private val clap: ImageView,
) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animator: Animator) {
        super.onAnimationStart(animator)
        clapsView.activeAnimations.incrementAndGet()
    }

    override fun onAnimationEnd(animator: Animator) {
        super.onAnimationEnd(animator)
        clap.visibility = View.GONE
        clapsView.removeView(clap)
        clapsView.activeAnimations.decrementAndGet()
    }
}
