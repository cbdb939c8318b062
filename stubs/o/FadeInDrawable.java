package o;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import com.pspdfkit.framework.ThumbnailTransitionDrawable;

import io.reactivex.functions.Function;

/**
 * Stand-in for the PDF library's internals (not served), under the name the thumbnail bar's adapter
 * (o.ThumbnailGridAdapter) gives it: a rendered thumbnail over what its view showed before, faded
 * in (com.pspdfkit.framework.ThumbnailTransitionDrawable) when the render took longer than 50 ms.
 */
public class FadeInDrawable extends ThumbnailTransitionDrawable {
    public FadeInDrawable(Resources resources, Bitmap thumbnail, Drawable placeholder, boolean animate) {
        super(resources, thumbnail, placeholder != null ? placeholder : new ColorDrawable(0), animate);
    }

    /** Maps a rendered bitmap to its drawable; the render started at startTime (uptime). */
    public static final class Mapper implements Function<Object, Drawable> {
        private final Resources resources;
        private final boolean fadeIn;
        private final long startTime;
        private final Drawable placeholder;

        public Mapper(Resources resources, boolean fadeIn, long startTime, Drawable placeholder) {
            this.resources = resources;
            this.fadeIn = fadeIn;
            this.startTime = startTime;
            this.placeholder = placeholder;
        }

        @Override
        public Drawable apply(Object bitmap) {
            boolean animate = fadeIn && SystemClock.uptimeMillis() - startTime > 50;
            return new FadeInDrawable(resources, (Bitmap) bitmap, placeholder, animate);
        }
    }
}
