package com.pspdfkit.framework;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.StrictMode;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

/** Helpers for the viewer's resources: sizes in dp, strings, tinted drawables, the activity of a context. */
public final class ResourceUtils {
    private ResourceUtils() {
    }

    /** The centre point of a rectangle. */
    public static android.graphics.PointF getCenter(android.graphics.RectF rect) {
        return new android.graphics.PointF(rect.centerX(), rect.centerY());
    }

    /** The size in pixels of a length in dp on the context's display. */
    public static int dpToPx(Context context, float dp) {
        return Math.round(dpToPxFloat(context, dp));
    }

    public static float dpToPxFloat(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * The size in bytes of a document's source: its data provider's, its file's, or what the
     * content resolver reports for its uri; 0 where it is not known.
     */
    public static long getFileSize(com.pspdfkit.document.DocumentSource source) {
        if (source.getDataProvider() != null) {
            return source.getDataProvider().getSize();
        }
        android.net.Uri uri = source.getUri();
        if (uri != null && "file".equals(uri.getScheme()) && uri.getPath() != null) {
            return new java.io.File(uri.getPath()).length();
        }
        try (android.content.res.AssetFileDescriptor descriptor = ServiceRegistry.getContext().getContentResolver().openAssetFileDescriptor(uri, "r")) {
            return descriptor == null || descriptor.getLength() < 0 ? 0L : descriptor.getLength();
        } catch (java.io.IOException | RuntimeException e) {
            return 0L;
        }
    }

    /** The colour with its alpha multiplied by the factor (0 to 1). */
    public static int withAlpha(int color, float alphaFactor) {
        return androidx.core.graphics.ColorUtils.setAlphaComponent(color, Math.round(android.graphics.Color.alpha(color) * alphaFactor));
    }

    public static String getString(Context context, int resId) {
        return context.getString(resId);
    }

    /** A mutable copy of the drawable, tinted with the colour. */
    public static Drawable tintDrawable(Drawable drawable, int color) {
        Drawable wrapped = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }

    /** The drawable resource tinted with the colour, or null when there is none. */
    public static Drawable getTintedDrawable(Context context, int resId, int color) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        return drawable == null ? null : tintDrawable(drawable, color);
    }

    /** The activity that the context belongs to, or null. */
    public static Activity getActivityForContext(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Runs the action once the view has been laid out: now if it already is, else after its next layout. */
    public static void runOnLayout(final View view, final Runnable action) {
        if (view.isLaidOut() && !view.isLayoutRequested()) {
            action.run();
            return;
        }
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                action.run();
            }
        });
    }

    /** The style of resize guides and link highlights (the library's theme defaults). */
    public static PaintStyle getPaintStyle() {
        return PAINT_STYLE;
    }

    /** The style of the angle-snap guide, which reaches past its ends. */
    public static PaintStyle getSelectedPaintStyle() {
        return SELECTED_PAINT_STYLE;
    }

    private static final PaintStyle PAINT_STYLE =
            new PaintStyle(0xFF2196F3, 2.0f, 0.0f, 24.0f, 0x302196F3, 0x802196F3, 0x602196F3, 0xFF2196F3);
    private static final PaintStyle SELECTED_PAINT_STYLE =
            new PaintStyle(0xFF2196F3, 2.0f, 20.0f, 24.0f, 0x302196F3, 0x802196F3, 0x602196F3, 0xFF2196F3);

    /** Gives the view a background of the colour with the corners' radii (x and y of each corner, clockwise from top left). */
    public static void setRoundedBackground(View view, int color, float[] radii) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadii(radii);
        view.setBackground(background);
    }

    /** Runs the action with disk reads allowed on this thread, then restores the thread's policy. */
    public static void runAllowingDiskReads(Runnable action) {
        StrictMode.ThreadPolicy policy = StrictMode.allowThreadDiskReads();
        try {
            action.run();
        } finally {
            StrictMode.setThreadPolicy(policy);
        }
    }

    /** Gives a text view the text appearance of the given style (the search input's states). */
    public static void applyStyle(View view, int styleRes) {
        if (view instanceof android.widget.TextView && styleRes != 0) {
            ((android.widget.TextView) view).setTextAppearance(styleRes);
        }
    }

    /** Shows the given drawable resource on the view (an image's source, else its background). */
    public static void applyResource(View view, int drawableRes) {
        if (view instanceof android.widget.ImageView) {
            ((android.widget.ImageView) view).setImageResource(drawableRes);
        } else if (view != null) {
            view.setBackgroundResource(drawableRes);
        }
    }
}
