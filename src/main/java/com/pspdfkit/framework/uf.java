package com.pspdfkit.framework;

import android.content.Context;
import android.net.Uri;
import android.view.View;

/**
 * The viewer's text helpers.
 */
public final class uf {
    private uf() {
    }

    /** The text of a string resource, for the view that shows it. */
    public static String a(Context context, int resourceId, View view) {
        return context.getString(resourceId);
    }

    /** The file path of a file uri, or null for any other uri (read through the content resolver). */
    public static String a(Context context, Uri uri) {
        return "file".equals(uri.getScheme()) ? uri.getPath() : null;
    }
}
