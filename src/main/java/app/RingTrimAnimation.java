/*
 * Animates a SpinnerDrawable.RingState from its saved previous values. The trim start slides up to
 * the previous trim end so the visible arc shrinks away, the rotation moves on to the next whole
 * number above previousRotation, and circleFraction falls from 1 to 0. Each change invalidates
 * through the ring's callback.
 */
package app;

import android.view.animation.Animation;
import android.view.animation.Transformation;

final class RingTrimAnimation extends Animation {
    private SpinnerDrawable.RingState ring;

    RingTrimAnimation(SpinnerDrawable.RingState ring) {
        this.ring = ring;
    }

    @Override public final void applyTransformation(float interpolatedTime, Transformation t) {
        // rotate on to the next whole step of 0.8
        float targetRotation = (float) (Math.floor(ring.previousRotation / 0.8F) + 1.0);
        // At interpolatedTime 1 the trim start equals previousTrimEnd, so the arc has zero length
        // when the animation ends.
        final float trimStart = ring.previousTrimStart + (ring.previousTrimEnd - ring.previousTrimStart) * interpolatedTime;
        ring.trimStart = trimStart;
        ring.callback.invalidateDrawable(null);
        final float newRotation = ring.previousRotation + (targetRotation - ring.previousRotation) * interpolatedTime;
        ring.rotation = newRotation;
        ring.callback.invalidateDrawable(null);

        final float remaining = 1.0F - interpolatedTime;
        if (remaining != ring.circleFraction) {
            ring.circleFraction = remaining;
            ring.callback.invalidateDrawable(null);
        }
    }
}
