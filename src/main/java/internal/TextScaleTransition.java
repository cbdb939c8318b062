/*
 * Animates a TextView's scale between two transition states. Both capture hooks record the view's
 * horizontal scale under one key, and createAnimator reads that value back from each side and
 * drives a single value onto both axes.
 */
package internal;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.transition.Transition;
import androidx.transition.TransitionValues;

import java.util.Map;

public final class TextScaleTransition extends Transition {

    /**
     * Views that are not TextViews record nothing, and only scaleX is read, so a differing scaleY
     * is never captured.
     */
    private static void captureValues(TransitionValues transitionValues) {
        if (transitionValues.view instanceof TextView) {
            TextView textView = (TextView)transitionValues.view;
            transitionValues.values.put("android:textscale:scale", Float.valueOf(textView.getScaleX()));
        }
    }

    @Override
    public final Animator createAnimator(ViewGroup viewGroup, TransitionValues startValues, TransitionValues endValues) {
        ValueAnimator valueAnimator = null;
        // No animator is made if either side is missing, as when a view appears or disappears, or
        // if either side is not a TextView.
        if (startValues != null && endValues != null && startValues.view instanceof TextView && endValues.view instanceof TextView) {
            final TextView textView = (TextView)endValues.view;
            Map<String, Object> startMap = startValues.values;
            Map<String, Object> endMap = endValues.values;
            // An absent entry counts as 1.0, the unscaled size.
            float startScale = startMap.get("android:textscale:scale") != null ? ((Float)startMap.get("android:textscale:scale")).floatValue() : 1.0f;
            float endScale = endMap.get("android:textscale:scale") != null ? ((Float)endMap.get("android:textscale:scale")).floatValue() : 1.0f;
            // Returning null gives the transition framework nothing to run, so an unchanged scale,
            // such as 1.5 to 1.5, adds no animator.
            if (startScale == endScale) {
                valueAnimator = null;
            } else {
                ValueAnimator scaleAnimator;
                valueAnimator = scaleAnimator = ValueAnimator.ofFloat(new float[]{startScale, endScale});
                scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener(){

                    @Override
                    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                        float scale = ((Float)valueAnimator.getAnimatedValue()).floatValue();
                        // Only the end-state view is scaled, and X and Y always get the same
                        // value.
                        textView.setScaleX(scale);
                        textView.setScaleY(scale);
                    }
                });
            }
        }
        return valueAnimator;
    }

    @Override
    public final void captureStartValues(TransitionValues transitionValues) {
        TextScaleTransition.captureValues(transitionValues);
    }

    @Override
    public final void captureEndValues(TransitionValues transitionValues) {
        TextScaleTransition.captureValues(transitionValues);
    }
}
