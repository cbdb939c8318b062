package com.pspdfkit.framework;

import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.core.view.ViewCompat;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;

/**
 * An helper class used to create common animations.
 */
public class ViewTransitionAnimator implements CompletableOnSubscribe {

    /**
     * Enum storing all possible view transition types available for this animator.
     */
    public enum ViewTransitionType {
        /**
         * The view will appear immediately.
         */
        ENTER_NONE,
        /**
         * The view will disappear immediately.
         */
        EXIT_NONE,
        /**
         * The view will move from right to left.
         */
        ENTER_FROM_RIGHT,
        /**
         * The view will move from left to right.
         */
        ENTER_FROM_LEFT,
        /**
         * The view will move to the left, and finally disappear.
         */
        EXIT_TO_LEFT,
        /**
         * The view will move to the right, and finally disappear.
         */
        EXIT_TO_RIGHT
    }

    private final View view;
    private final Interpolator interpolator;
    private final ViewTransitionType transitionType;
    private final long duration;
    private final float distance;

    /**
     * The direction's sign is applied here, so distance should be positive; a negative value swaps
     * left and right.
     */
    public ViewTransitionAnimator(final View view, final ViewTransitionType transitionType,
            long duration, float distance) {
        interpolator = new DecelerateInterpolator();
        this.view = view;
        this.transitionType = transitionType;
        this.duration = duration;
        this.distance = distance;
    }

    @Override
    public void subscribe(final CompletableEmitter emitter) throws Exception {
        // Immediate entry resets translation and alpha because an earlier exit leaves the view
        // shifted by distance with alpha 0.
        if (transitionType == ViewTransitionType.ENTER_NONE) {
            view.setVisibility(View.VISIBLE);
            view.setTranslationX(0);
            view.setAlpha(1);
            emitter.onComplete();
            return;
        }

        // Only hides the view; translation and alpha keep whatever values they had.
        if (transitionType == ViewTransitionType.EXIT_NONE) {
            view.setVisibility(View.GONE);
            emitter.onComplete();
            return;
        }

        // These zero defaults are always overwritten, since the none types returned above.
        float startX = 0;
        float startAlpha = 0;
        switch (transitionType) {
            case EXIT_TO_LEFT:
                startX = 0;
                startAlpha = 1;
                break;
            case EXIT_TO_RIGHT:
                startX = 0;
                startAlpha = 1;
                break;
            case ENTER_FROM_LEFT:
                startX = -distance;
                startAlpha = 0;
                break;
            case ENTER_FROM_RIGHT:
                startX = distance;
                startAlpha = 0;
                break;
        }

        // Start values are applied before the view is made visible, so an entering view never
        // flashes at its final spot. With distance 200, ENTER_FROM_LEFT starts at -200 and alpha 0
        // and ends at 0 and alpha 1.
        view.setTranslationX(startX);
        view.setAlpha(startAlpha);

        float endX = 0;
        float endAlpha = 0;
        switch (transitionType) {
            case EXIT_TO_LEFT:
                endX = -distance;
                endAlpha = 0;
                break;
            case EXIT_TO_RIGHT:
                endX = distance;
                endAlpha = 0;
                break;
            case ENTER_FROM_LEFT:
                endX = 0;
                endAlpha = 1;
                break;
            case ENTER_FROM_RIGHT:
                endX = 0;
                endAlpha = 1;
                break;
        }

        final boolean shouldShowView = transitionType == ViewTransitionType.ENTER_FROM_LEFT
                || transitionType == ViewTransitionType.ENTER_FROM_RIGHT;
        if (shouldShowView) {
            view.setVisibility(View.VISIBLE);
        }

        ViewCompat.animate(view)
                .translationX(endX)
                .alpha(endAlpha)
                .setInterpolator(interpolator)
                .setDuration(duration)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // Exit transitions hide the view only in this runnable, so the slide stays
                        // visible; emitter.onComplete() follows the visibility change.
                        if (!shouldShowView) {
                            view.setVisibility(View.GONE);
                        }
                        emitter.onComplete();
                    }
                });
    }
}
