package o;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * A picture of what an activity shows: its window's decor view drawn into a bitmap, then scaled
 * down by the given factors (2 and 2 give half the width and half the height).
 */
final class ActivityScreenshots {

    private ActivityScreenshots() {
    }

    /** Null when the window has not been laid out yet. */
    static Bitmap capture(Activity activity, int widthFactor, int heightFactor, boolean filter) {
        View root = activity.getWindow().getDecorView();
        if (root.getWidth() <= 0 || root.getHeight() <= 0) {
            return null;
        }
        Bitmap full = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(full));
        int width = Math.max(1, root.getWidth() / widthFactor);
        int height = Math.max(1, root.getHeight() / heightFactor);
        Bitmap scaled = Bitmap.createScaledBitmap(full, width, height, filter);
        if (scaled != full) {
            full.recycle();
        }
        return scaled;
    }
}
