package com.pspdfkit.framework;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

/**
 * Stand-in for the PDF library's internals (not served): a rendered page thumbnail over its
 * placeholder, faded in from it when animated, else shown at once.
 */
public class ThumbnailTransitionDrawable extends TransitionDrawable {
    private static final int FADE_DURATION_MS = 200;

    public ThumbnailTransitionDrawable(Resources resources, Bitmap thumbnail, Drawable placeholder, boolean animate) {
        super(new Drawable[] {placeholder, new BitmapDrawable(resources, thumbnail)});
        setCrossFadeEnabled(true);
        startTransition(animate ? FADE_DURATION_MS : 0);
    }
}
