package com.pspdfkit.framework;

import android.view.View;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;

/**
 * Stand-in for the PDF library's internals (not served): scales a view up from nothing into view
 * (SCALE_UP) or down to nothing and out of view (SCALE_DOWN) over the duration, completing when
 * the animation ends.
 */
public class ViewScaleAnimation implements CompletableOnSubscribe {
    public enum ScaleDirection {
        SCALE_UP,
        SCALE_DOWN
    }

    private final View view;
    private final ScaleDirection direction;
    private final long duration;

    public ViewScaleAnimation(View view, ScaleDirection direction, long duration) {
        this.view = view;
        this.direction = direction;
        this.duration = duration;
    }

    @Override
    public void subscribe(CompletableEmitter emitter) {
        final boolean up = direction == ScaleDirection.SCALE_UP;
        if (up) {
            view.setScaleX(0f);
            view.setScaleY(0f);
            view.setVisibility(View.VISIBLE);
        }
        view.animate().scaleX(up ? 1f : 0f).scaleY(up ? 1f : 0f).setDuration(duration).withEndAction(() -> {
            if (!up) {
                view.setVisibility(View.GONE);
            }
            emitter.onComplete();
        });
    }
}
