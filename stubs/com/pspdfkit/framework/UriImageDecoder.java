package com.pspdfkit.framework;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for a PDF library internal: the image loader that o.ImageLoadCallable calls,
 * decoding the image at a URI.
 */
public final class UriImageDecoder {
    public static final UriImageDecoder a_3 = new UriImageDecoder();

    public Bitmap a(Context context, Uri uri, BitmapFactory.Options options) throws IOException {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                throw new IOException("Couldn't open " + uri);
            }
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            if (bitmap == null) {
                throw new IOException("Couldn't decode " + uri);
            }
            return bitmap;
        }
    }
}
