package o;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

/**
 * A bitmap drawable (RsaEncryptionUtil.create) whose subclasses place the bitmap by gravity:
 * transform(gravity, bitmap width, bitmap height, bounds, out rect).
 */
public abstract class ImageBase extends BitmapDrawable {
    ImageBase(Resources resources, Bitmap bitmap) {
        super(resources, bitmap);
    }

    abstract void transform(int gravity, int width, int height, Rect bounds, Rect outRect);
}
