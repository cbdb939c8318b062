package com.pspdfkit.framework;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

/**
 * The viewer's soft keyboard helpers.
 */
public final class yf {
    private yf() {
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
}
