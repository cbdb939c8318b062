package com.pspdfkit.framework;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

import java.io.Closeable;
import java.io.IOException;
import java.util.List;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.configuration.PdfConfiguration;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import io.reactivex.Completable;

/**
 * The viewer's helpers: resource texts, tinted drawables, file paths of uris, closing streams,
 * and the library's start.
 */
public final class ViewerUtils {
    private ViewerUtils() {
    }

    /** The annotation types the configuration leaves out of the viewer. */
    public static List<AnnotationType> a(PdfConfiguration configuration) {
        return configuration.getExcludedAnnotationTypes();
    }

    /** The text of a string resource, for the view that shows it. */
    public static String a(Context context, int resourceId, View view) {
        return context.getString(resourceId);
    }

    /** The length in bytes of a document source's data (ResourceUtils.getFileSize). */
    public static long a(com.pspdfkit.document.DocumentSource source) {
        return ResourceUtils.getFileSize(source);
    }

    /** The part of the activity's window that the system bars leave visible. */
    public static android.graphics.Rect a(android.app.Activity activity) {
        android.graphics.Rect visible = new android.graphics.Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(visible);
        return visible;
    }

    /** A whole length in dp, in whole pixels. */
    public static int a(Context context, int dp) {
        return ResourceUtils.dpToPx(context, dp);
    }

    /** A length in dp, in pixels. */
    public static float a(Context context, float dp) {
        return ResourceUtils.dpToPxFloat(context, dp);
    }

    /** The text of a string resource. */
    public static String d(Context context, int resourceId) {
        return context.getString(resourceId);
    }

    /**
     * The library's start: its services get the application's context, and the licence key is
     * read from the manifest's meta-data. The stand-in engine has nothing more to start, and its
     * licence grants nothing, whatever the key.
     */
    public static Completable b(Context context) {
        ServiceRegistry.setContext(context);
        return Completable.fromCallable(new LicenseKeyLoader<>(context));
    }

    /** A form widget's value as its property bag keeps it. */
    public static Integer d(int value) {
        return value;
    }

    /** Tints the drawable with the colour, and hands it back. */
    public static Drawable a(Drawable drawable, int color) {
        DrawableCompat.setTint(drawable, color);
        return drawable;
    }

    /** Whether the layout runs right to left. */
    public static boolean k(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /** The drawable resource, tinted with the colour. */
    public static Drawable a(Context context, int drawableId, int color) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId).mutate();
        a(drawable, color);
        return drawable;
    }

    /** Closes the stream, if there is one, and ignores a failure to close it. */
    public static void a(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
            // Nothing more can be done with a stream that fails to close.
        }
    }

    /** The file path of a file uri, or null for any other uri (read through the content resolver). */
    public static String a(Context context, Uri uri) {
        return "file".equals(uri.getScheme()) ? uri.getPath() : null;
    }

    /** Takes the handle (hc.b) held while a property inspector shows; one already held is kept. */
    public static hc.b a(Context context, hc.b handle) {
        return handle != null ? handle : new hc.b();
    }

    /** Gives back the handle that a() took when the inspector showed. */
    public static void b(Context context, hc.b handle) {
    }

    /** The colour an item of the colour shows while selected: the colour darkened by a fifth. */
    public static int c(Context context, int color) {
        return androidx.core.graphics.ColorUtils.blendARGB(color, android.graphics.Color.BLACK, 0.2f);
    }
}
