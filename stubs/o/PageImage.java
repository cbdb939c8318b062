package o;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;

/** Stand-in for the PDF library's image on a new page (not served), as `o/NewPageConfig` reads it. */
public final class PageImage {
    private PageImage() {
    }

    /** A bitmap, or an image at a uri, placed in targetRect or else at position. */
    public static final class Item {
        public Context context;
        public Bitmap bitmap;
        public Uri uri;
        public RectF targetRect;
        public PagePosition position = PagePosition.CENTER;
        public PageZOrder zPosition = PageZOrder.FOREGROUND;
    }
}
