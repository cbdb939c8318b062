package com.pspdfkit.framework;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

/**
 * Stand-in for the PDF library's internals (not served): the bottom sheet's animations. The sheet
 * slides in from below and out again, and eases between two heights; at the end of each the sheet
 * is told its new state.
 */
final class HeightAnimator {
    private static final long DURATION = 200;
    private final BottomSheetLayout<?> sheet;
    private Animator running;

    HeightAnimator(BottomSheetLayout<?> sheet) {
        this.sheet = sheet;
    }

    /** Slides the sheet up from below its bottom edge, then shows it. */
    void animateShow() {
        ValueAnimator animator = ValueAnimator.ofFloat(sheet.getHeight(), 0);
        animator.addUpdateListener(a -> sheet.setTranslationY((float) a.getAnimatedValue()));
        start(animator, sheet::showCollapsed);
    }

    /** Slides the sheet down out of sight, then hides it. */
    void animateHide() {
        ValueAnimator animator = ValueAnimator.ofFloat(sheet.getTranslationY(), sheet.getHeight());
        animator.addUpdateListener(a -> sheet.setTranslationY((float) a.getAnimatedValue()));
        start(animator, sheet::hide);
    }

    /** Eases the sheet's target height from one value to the other (after a drag or a fling). */
    void animateHeight(int fromHeight, int toHeight) {
        sheet.markCollapsed();
        ValueAnimator animator = ValueAnimator.ofInt(fromHeight, toHeight);
        animator.addUpdateListener(a -> sheet.setTargetHeight((int) a.getAnimatedValue()));
        start(animator, sheet::markExpanded);
    }

    /** Eases the measured height to the content's new height; retainMaxHeight keeps a taller sheet from shrinking. */
    void animateHeightChange(int fromHeight, int toHeight, boolean retainMaxHeight) {
        if (retainMaxHeight && toHeight < fromHeight) {
            return;
        }
        ValueAnimator animator = ValueAnimator.ofInt(fromHeight, toHeight);
        animator.addUpdateListener(a -> sheet.setMeasuredHeight((int) a.getAnimatedValue()));
        start(animator, null);
    }

    void cancel() {
        if (running != null) {
            Animator animator = running;
            running = null;
            animator.cancel();
        }
    }

    private void start(ValueAnimator animator, Runnable atEnd) {
        cancel();
        running = animator;
        animator.setDuration(DURATION);
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (running == animation) {
                    running = null;
                }
                if (!cancelled && atEnd != null) {
                    atEnd.run();
                }
            }
        });
        animator.start();
    }
}
