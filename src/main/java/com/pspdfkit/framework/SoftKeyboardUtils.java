package com.pspdfkit.framework;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

/**
 * The viewer's soft keyboard helpers.
 */
public final class SoftKeyboardUtils {
    private SoftKeyboardUtils() {
    }

    /**
     * Sets the soft input mode of the context's activity window and returns the mode it had, to
     * set back later; without an activity nothing changes and the given mode is returned.
     */
    public static int a(Context context, int softInputMode) {
        Activity activity = ResourceUtils.getActivityForContext(context);
        Window window = activity != null ? activity.getWindow() : null;
        if (window == null) {
            return softInputMode;
        }
        int previousMode = window.getAttributes().softInputMode;
        window.setSoftInputMode(softInputMode);
        return previousMode;
    }

    /** Hides the soft keyboard that the view's window shows. */
    public static void a(View view) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Hears the soft keyboard show and hide. */
    public interface KeyboardListener {
        void onKeyboardVisibilityChanged(boolean shown);
    }

    /**
     * Watches the soft keyboard over the view's window: the listener hears each change, until the
     * returned handle's c() stops the watch.
     */
    public static b a(View view, KeyboardListener listener) {
        return new b(view, listener);
    }

    /** A watch of the soft keyboard: b() is whether it shows, c() ends the watch. */
    public static final class b implements ViewTreeObserver.OnGlobalLayoutListener {
        private final View view;
        private final KeyboardListener listener;
        private boolean shown;

        b(View view, KeyboardListener listener) {
            this.view = view;
            this.listener = listener;
            this.shown = isKeyboardShown();
            view.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }

        /** The keyboard shows when it covers more than a quarter of the window's height. */
        private boolean isKeyboardShown() {
            View root = view.getRootView();
            Rect visible = new Rect();
            view.getWindowVisibleDisplayFrame(visible);
            return root.getHeight() - visible.height() > root.getHeight() / 4;
        }

        @Override
        public void onGlobalLayout() {
            boolean nowShown = isKeyboardShown();
            if (nowShown != shown) {
                shown = nowShown;
                listener.onKeyboardVisibilityChanged(nowShown);
            }
        }

        public boolean b() {
            return shown;
        }

        public void c() {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
