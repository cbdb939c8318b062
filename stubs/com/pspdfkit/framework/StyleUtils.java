package com.pspdfkit.framework;

import android.content.Context;
import android.content.res.TypedArray;

import com.prirero.gocab17.R;

/**
 * Stand-in for the PDF library's internals (not served): reads a view's style from the theme.
 */
public final class StyleUtils {
    private StyleUtils() {
    }

    /** The bottom sheet's attributes (R.styleable.pspdf__BottomSheet) as the theme sets them; the caller recycles them. */
    public static TypedArray obtainBottomSheetAttributes(Context context) {
        return context.getTheme().obtainStyledAttributes(null, R.styleable.pspdf__BottomSheet, 0, 0);
    }
}
