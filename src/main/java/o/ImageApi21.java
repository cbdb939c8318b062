package o;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;

/** ImageBase on API 21 and above: the framework's Gravity places the bitmap, left to right. */
final class ImageApi21 extends ImageBase {
    ImageApi21(Resources resources, Bitmap bitmap) {
        super(resources, bitmap);
    }

    @Override
    void transform(int gravity, int width, int height, Rect bounds, Rect outRect) {
        Gravity.apply(gravity, width, height, bounds, outRect, View.LAYOUT_DIRECTION_LTR);
    }
}
