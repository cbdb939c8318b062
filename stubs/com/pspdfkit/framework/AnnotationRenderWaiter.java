package com.pspdfkit.framework;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Action;

/**
 * Stand-in for the PDF library's internals (not served): waits for annotation views to draw
 * their annotations, then runs a callback once (at once when no view is waited for).
 */
public class AnnotationRenderWaiter {
    private final List<AnnotationView<?>> views = new ArrayList<>();
    private int pending;
    private Action callback;

    /** Waits for the view too. */
    public void add(AnnotationView<?> view) {
        views.add(view);
    }

    /** Runs the callback once every added view has drawn. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void write(Action callback) throws Exception {
        this.callback = callback;
        pending = views.size();
        if (pending == 0) {
            callback.run();
            return;
        }
        for (AnnotationView view : views) {
            view.addListener(rendered -> onRendered());
            view.getView().invalidate();
        }
    }

    private void onRendered() {
        pending--;
        if (pending == 0 && callback != null) {
            Action action = callback;
            callback = null;
            try {
                action.run();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
