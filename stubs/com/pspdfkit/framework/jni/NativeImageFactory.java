package com.pspdfkit.framework.jni;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Pair;

import com.pspdfkit.utils.Size;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the PDF engine's native layer (not served): images for pages, from a bitmap or
 * decoded from a uri, with their size in pixels.
 */
public final class NativeImageFactory {
    private NativeImageFactory() {
    }

    public static Pair<NativeImage, Size> fromBitmap(Bitmap bitmap, int quality) {
        return Pair.create(new NativeImage(bitmap), new Size(bitmap.getWidth(), bitmap.getHeight()));
    }

    /** Null when the uri holds no image that can be decoded. */
    public static Pair<NativeImage, Size> fromUri(Context context, Uri uri) throws IOException {
        try (InputStream input = context.getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = input == null ? null : BitmapFactory.decodeStream(input);
            return bitmap == null ? null : fromBitmap(bitmap, 100);
        }
    }
}
