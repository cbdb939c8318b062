/*
 * Forwards an animator's start and end to a RevealTarget as onRevealStart and onRevealEnd; other
 * events keep the adapter's empty defaults.
 */
package o;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class RevealAnimatorListener extends AnimatorListenerAdapter
{
    private RevealTarget target;
    
    public RevealAnimatorListener(final RevealTarget target) {
        super();
        this.target = target;
    }
    
    @Override
    public final void onAnimationStart(final Animator animator) {
        this.target.onRevealStart();
    }
    
    @Override
    public final void onAnimationEnd(final Animator animator) {
        this.target.onRevealEnd();
    }
}
