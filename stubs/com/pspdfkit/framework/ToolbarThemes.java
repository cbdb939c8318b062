package com.pspdfkit.framework;

import android.content.Context;
import android.util.TypedValue;

/**
 * Stand-in for the PDF library's internals (not served), for the tree's
 * o.ThemedToolbar: the theme that the viewer's main toolbar is inflated with, the context
 * theme's action bar theme, else appcompat's dark action bar overlay.
 */
public final class ToolbarThemes {
    private ToolbarThemes() {
    }

    public static int c(Context context) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(androidx.appcompat.R.attr.actionBarTheme, value, true)
                && value.resourceId != 0) {
            return value.resourceId;
        }
        return androidx.appcompat.R.style.ThemeOverlay_AppCompat_Dark_ActionBar;
    }
}
