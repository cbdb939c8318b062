/*
 * Callbacks and factories for one animation: building the AnimatorSet from a MotionSpec or a
 * default spec resource, running it at once, and reacting to start, end and cancel.
 */
package app;

import android.animation.Animator;
import android.animation.AnimatorSet;

import java.util.List;

public interface AnimationStrategy {
    boolean shouldCancel();

    List<Animator.AnimatorListener> getListeners();

    int getDefaultSpecResource();

    void onAnimationStart(Animator animator);

    void performNow();

    void onAnimationEnd();

    AnimatorSet createAnimator();

    void setAnimationSpec(com.google.android.material.animation.MotionSpec spec);

    void onAnimationCancel();
}
