package com.pspdfkit.framework;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

/**
 * Stand-in for the PDF library's internals (not served): an image decoded from a URI, with its
 * size, for an image annotation.
 */
public final class PageInfo {
    private final Bitmap image;

    private PageInfo(Bitmap image) {
        this.image = image;
    }

    /** Decodes the image at the URI in the background. */
    public static Single<PageInfo> load(Context context, Uri uri) {
        return Single.fromCallable(() -> new PageInfo(UriImageDecoder.a_3.a(context, uri, null))).subscribeOn(Schedulers.io());
    }

    public float getWidth() {
        return image.getWidth();
    }

    public float getHeight() {
        return image.getHeight();
    }

    public Bitmap getImage() {
        return image;
    }
}
